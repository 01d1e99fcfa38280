/*
 * Shows and edits a table property whose values are column identifiers, and displays each
 * identifier as a readable column name. The cell string, the read-only cell editor, the cell
 * renderer and the tooltip of the embedded property table all pass their raw text through
 * constructPropertyName. That method resolves the number column, custom columns and other
 * properties against the table given at construction. getPropertiesForSelectColumnsDlg builds the
 * property list for a column-selection dialog. It reads the table's full property manager inside a
 * transaction and then appends one string property for each custom column.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.generictable.CustomColumnSpecification;
import com.quadalin.generictable.CustomColumnUtil;
import com.quadalin.generictable.GenericTableHelper;
import com.quadalin.generictable.GenericTableSettings;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.StringProperty;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesHelper;
import com.quadalin.magicdraw.properties.ui.jideui.AbstractButtonsPanelEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.HTMLStringEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.MultiHTMLStringEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyValue;
import com.quadalin.magicdraw.properties.ui.jideui.RendererEditorFactory;
import com.quadalin.magicdraw.resources.PropertyResource;
import com.quadalin.magicdraw.ui.zoom.ZoomableTextField;
import com.quadalin.magicdraw.utils.MDLog;
import com.quadalin.text.TextUtils;
import com.quadalin.uml2.transaction.RollbackException;
import com.quadalin.uml2.transaction.TransactionManager;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class AbstractTableColumnsRendererEditor extends MultiHTMLStringEditorRenderer
{
    /**
     * Set once in the constructor; its diagram element supplies the project, and it is the table
     * whose custom column specifications are looked up when names are resolved.
     */
    private Table table;


    /**
     * @param table Table
     * @deprecated For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public AbstractTableColumnsRendererEditor(Table table)
    {
        super();
        this.table = table;
    }


    /**
     * @deprecated For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Table getTable()
    {
        return table;
    }

    /**
     * @deprecated For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    protected List<AbstractButtonsPanelEditorRenderer.Button> createButtons()
    {
        // The parent's list is copied before removal so that only this copy loses its first entry;
        // an empty parent list would make remove(0) throw IndexOutOfBoundsException.
        List<Button> buttons = new ArrayList<>(super.createButtons());
        buttons.remove(0);
        return buttons;
    }


    /**
     * @deprecated For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected PropertyManager getPropertiesForSelectColumnsDlg(Table table)
    {
        Project project = Project.getProject(table.getDiagramElement());
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the manager back out of the transaction.
        PropertyManager[] selectColumnsDlgProperties = new PropertyManager[1];
        try
        {
            // If the transaction rolls back, the error is logged and the array slot stays null,
            // which leads to the empty-manager branch below.
            project.getTransactionsManager().runInTransaction(
                    () -> selectColumnsDlgProperties[0] = GenericTableHelper.getTablePropertyManager(table, "ALL"),
                    TransactionManager.TransactionOptions.NO_POSTCOMMIT);
        }
        catch (RollbackException e)
        {
            MDLog.getModelSessionLog().error("Cannot get table property manager ", e);
        }

        PropertyManager properties = selectColumnsDlgProperties[0];
        if (properties != null)
        {
            // Custom columns are not part of the table's own property manager, so one property per
            // entry of the id-to-name map is added to make them selectable next to the standard
            // columns.
            properties.addProperties(
                    CustomColumnUtil.getCustomColumnsIdNameMap(table).entrySet().stream()
                            .map(e -> createCustomColumnProperty(e.getKey(), e.getValue()))
                            .collect(Collectors.toList()));
            return properties;
        }
        else
        {
            // Callers get an empty but non-null manager when the lookup failed or returned null.
            return new PropertyManager();
        }
    }


    /**
     * Builds a string property keyed by the custom column id with a null value; its resource
     * provider returns columnName only for that id and echoes any other key, e.g. key "id1" gives
     * the column name, key "x" gives "x".
     */
    private static Property createCustomColumnProperty(String id, String columnName)
    {
        Property property = new StringProperty(id, null);
        property.setResourceProvider((s, property1) -> id.equals(s) ? columnName : s);
        property.setGroup(TablesResources.getString("CUSTOM_COLUMNS"));
        return property;
    }


    /**
     * @deprecated For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    protected String constructString(PropertyValue propertyValue)
    {
        // The parent's text for the value is treated as a property ID and replaced with its
        // readable name.
        return constructPropertyName(super.constructString(propertyValue));
    }

    /**
     * @deprecated For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    protected DefaultCellEditor createCellEditor()
    {
        JTextField textField = new ZoomableTextField();
        // The field only displays the readable name; because isCellEditable returns true for every
        // event, any event opens this display instead of the raw ID.
        textField.setEditable(false);

        return new DefaultCellEditor(textField) {
            @Override
            public Component getTableCellEditorComponent(JTable table, Object o, boolean b, int i, int i1) {

                // The incoming cell value is converted to its readable name before the text field
                // is filled.
                return super.getTableCellEditorComponent(table, constructPropertyName(o.toString()), b, i, i1);
            }

            @Override
            public boolean isCellEditable(EventObject eventObject) {
                return true;
            }
        };
    }

    /**
     * @deprecated For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    protected HTMLStringEditorRenderer createTableCellRenderer()
    {
        // The renderer applies the same ID-to-name mapping, so rendered and edited cells show the
        // same text.
        return new HTMLStringEditorRenderer()
        {
            /**
             * @deprecated For no Magic internal usage only
             */
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            @Override
            protected String constructString(PropertyValue value)
            {
                return constructPropertyName(super.constructString(value));
            }
        };
    }

    /**
     * @deprecated For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected MultiHTMLStringEditorRenderer.ZoomableJIDEPropertyTable createJIDEPropertyTable(@CheckForNull PropertyManager manager, RendererEditorFactory rendererEditorFactory)
    {
        // Line wrapping in the embedded property table follows this editor's isWrapEnabled each
        // time the supplier is asked.
        return new MultiHTMLStringEditorRenderer.ZoomableJIDEPropertyTable(manager, rendererEditorFactory,
                () -> AbstractTableColumnsRendererEditor.this.isWrapEnabled())
        {
            @Override
            public String getToolTipText(MouseEvent event)
            {
                String tip = super.getToolTipText(event);
                String plainTip = tip;
                // HTML tips are reduced to plain text first so the name mapping receives the bare
                // ID; a null tip is returned as null.
                if (tip != null)
                {
                    plainTip = TextUtils.toPlainTextIfHtml(tip);
                    plainTip = AbstractTableColumnsRendererEditor.this.constructPropertyName(plainTip);
                }
                return plainTip;
            }
        };
    }


    /**
     * Construct user friendly name from property ID.
     *
     * @param propertyID ID of property
     * @return user friendly name
     * @deprecated For no Magic internal usage only
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String constructPropertyName(@CheckForNull String propertyID)
    {
        // Null maps to null, matching the CheckForNull contract.
        if (propertyID == null)
        {
            return null;
        }
        else if ("_NUMBER_".equals(propertyID))
        {
            // The row-number column ID is shown as "#".
            return "#";
        }
        else if (CustomColumnSpecification.isCustomColumnId(propertyID))
        {
            CustomColumnSpecification columnSpecification = CustomColumnUtil.getCustomColumnSpecification(table, propertyID);
            // With no matching specification, the ID falls through to the generic property-name
            // lookup below.
            if (columnSpecification != null)
            {
                return columnSpecification.getName();
            }
        }
        return getPropertyName(propertyID);
    }


    /**
     * Splits the ID into a real name and a property type with the helper, resolves a display name
     * for that type, then replaces symbols and strips line breaks and extra spaces from the
     * result.
     */
    private String getPropertyName(String propertyID)
    {
        String propertyName = QPropertiesHelper.getRealPropertyName(propertyID);
        String propertyType = QPropertiesHelper.getTypeOfProperty(propertyID);
        if ("stereotypeTags".equals(propertyType))
        {
            com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property foundTag =
                    QPropertiesHelper.getStereotypeTag(propertyName, Project.getProject(table.getDiagramElement()));
            if (foundTag != null)
            {
                propertyName = GenericTableSettings.getStereotypeTagName(foundTag, foundTag.getName());
            }
        }
        else
        {
            propertyName = PropertyResource.getString(propertyName);
            if (!QPropertiesHelper.isElementProperty(propertyID))
            {
                // Element properties keep the bare localized name, while other types get a suffix,
                // e.g. a localized name "Name" with type translation "T" becomes "Name (T)".
                propertyName += " (" + QPropertiesHelper.getPropertyTypeTranslation(propertyType) + ")";
            }
        }
        return TableUtils.removeEOLAndEmptySpace(GenericTableSettings.replaceSymbolsInColumnName(propertyName));
    }

}
