/* Stand-in for the host's specification panels (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.specifications.panels.list;

import com.jidesoft.grid.Property;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesCreator;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesHelper;
import com.quadalin.magicdraw.properties.ui.jideui.MultipleProperty;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;


/** Column showing one Q property (element feature or stereotype tag) of each row's element. */
public class ar extends PropertyColumn {
    public ar(String id, String columnName) { super(id, columnName); }

    /** The Q property ID the column shows; subclasses that know it answer it. */
    public String getPropertyId() { return getId(); }

    protected QPropertiesCreator createQPropertyCreator(Element element, String propertyId, boolean editable) {
        return QPropertiesCreator.createSingleQPropertyCreator(Project.getProject(element), propertyId, false,
                QPropertiesCreator.TagsCreateMode.ALL, editable);
    }

    /** The element's property with the Q property ID, bound to the model; a null property when there is none. */
    protected com.quadalin.magicdraw.properties.Property createMDProperty(String propertyId, Element element, Element owner) {
        com.quadalin.magicdraw.properties.Property p = element == null ? null
                : createQPropertyCreator(element, propertyId, element.isEditable()).createProperty(element);
        return p != null ? p : createNullProperty();
    }

    protected MultipleProperty getMultipleProperty(Property row) { return (MultipleProperty) row; }

    /** What to listen to on a row element so the cell follows model changes. */
    protected SmartListenerConfig getSmartConfigurator(Element element) {
        String id = getPropertyId();
        if (id == null) return null;
        if (QPropertiesHelper.isStereotypeTagProperty(id)) return SmartListenerConfig.STEREOTYPE_AND_TAGS_CONFIG;
        return new SmartListenerConfig(QPropertiesHelper.isQProperty(id) ? QPropertiesHelper.getRealPropertyName(id) : id);
    }

    /** The element to show for a row element (the element itself in the stand-in). */
    protected Element resolveElement(Element element) { return element; }
}
