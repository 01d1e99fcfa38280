/*
 * Defines a deprecated generic-table column that builds its cells through the QProperties
 * framework and holds two column-wide values: an optional column element set at construction and a
 * detailed display name set afterwards. The one overridden factory method wraps each row element
 * in a single-property creator for the project that owns that element.
 */
package com.quadalin.generictable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesCreator;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import javax.annotation.CheckForNull;

/**
 * @deprecated
 *
 * Column which uses MagicDraw Property Framework (see com.quadalin.magicdraw.properties).
 *
 * <b>MagicDraw internal API. This can be changed and/or removed without notice!</b>
 * <p>
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTablePropertyColumn extends AbstractGenericTableColumn {
    /**
     * Held only for callers through the getter and setter; it stays null until
     * setDetailedColumnName is called.
     */
    private String mDetailedColumnName;
    /**
     * Set once by the two-argument constructor and null otherwise; it is shared by every row of
     * the column, not chosen per row.
     */
    private Element mColumnElement;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GenericTablePropertyColumn(String name) {
        super(name);
    }

    /**
     * The columnElement is column specific, not row specific.
     *
     * @param columnElement the element can be null.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GenericTablePropertyColumn(String name, @CheckForNull Element columnElement) {
        this(name);

        // Assigned after the delegating call, so the name-only constructor never touches this
        // field.
        mColumnElement = columnElement;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected QPropertiesCreator createQPropertyCreator(Element element, String classID, boolean isVisible) {
        // The project is looked up from the row element, so cells of elements from different
        // projects get creators bound to their own project.
        QPropertiesCreator creator = QPropertiesCreator.createSingleQPropertyCreator(
                Project.getProject(element),
                classID,
                false,
                QPropertiesCreator.TagsCreateMode.ALL_IGNORE_CUSTOM,
                isVisible);

        // Applied to every creator this class returns, so subclasses that delegate here inherit
        // the setting.
        creator.setUseProfileNameInCustomTagID(true);

        return creator;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getDetailedColumnName() {
        return mDetailedColumnName;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setDetailedColumnName(String detailedColumnName) {
        mDetailedColumnName = detailedColumnName;
    }

    /**
     * @see #GenericTablePropertyColumn(String, Element)
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Element getColumnElement() {
        return mColumnElement;
    }
}
