/*
 * Edits which columns of a table are hidden through a column selection dialog rather than by
 * typing in the cell. editList loads the stored hidden ids as the initial selection. It offers
 * only properties whose ids appear in the table's stored column ids, with the number and empty
 * columns removed. On OK it writes the chosen ids back as the hidden set inside a named table
 * update. Dismissing the dialog cancels cell editing and leaves the stored hidden set unchanged.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.qproperties.ui.SelectPropertiesDlg;
import com.quadalin.magicdraw.ui.dialogs.MDDialogParentProvider;
import com.quadalin.magicdraw.ui.dialogs.banners.BannerFactory;
import com.quadalin.ui.banners.Banner;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The Table Hide Columns renderer/editor.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableHideColumnsRendererEditor extends AbstractTableColumnsRendererEditor {
    /**
     * Create a new TableHideColumnsRendererEditor. It can be used as a renderer and editor at
     * the same time to render / edit the hide columns of the specified table.
     *
     * @param  table The table for which hide columns will be rendered and edited.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableHideColumnsRendererEditor(Table table) {
        super(table);
    }

    /**
     * Builds the dialog from the filtered column properties, preselects the currently hidden ids,
     * and applies the selection only when the dialog reports OK.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void editList(boolean add) {
        final Table table = getTable();
        PropertyManager propertyManager = getPropertiesForSelectColumnsDlg(table);
        List<String> currentProperties = getHiddenColumnIds(table);
        // The anonymous subclass replaces only the banner, whose description names the table's
        // diagram type.
        SelectPropertiesDlg selectPropertiesDlg = new SelectPropertiesDlg(MDDialogParentProvider.getProvider().getDialogOwner(),
                propertyManager, currentProperties, true, false) {
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            protected Banner createBanner() {
                return BannerFactory.createBanner(TablesResources.getString("SELECT_COLUMNS_DIALOG_BANNER_TITLE"),
                        TablesResources.getStringFor("HIDE_COLUMNS_DIALOG_BANNER_DESCRIPTION",
                                table.getSettings().getDiagramTypeHumanName()),
                        "select_properties_dialog_banner.png");
            }
        };
        selectPropertiesDlg.setTitle(TablesResources.getString("SELECT_COLUMNS"));
        selectPropertiesDlg.setVisible(true);
        // getResult is read right after setVisible; a result of 1 means OK, and any other result
        // cancels editing without saving.
        if (selectPropertiesDlg.getResult() == 1) {
            // was OK
            onOK(table, selectPropertiesDlg.getSelectedProperties());
            stopCellEditing();
        } else {
            cancelCellEditing();
        }
    }

    /**
     * Starts from the inherited property set and removes every property whose id is not a stored
     * column id. For example, with stored ids [A, B] and properties A, B and C, only C is removed.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    protected PropertyManager getPropertiesForSelectColumnsDlg(Table table) {
        PropertyManager propertyManager = super.getPropertiesForSelectColumnsDlg(table);
        List<String> removePropertyIds = propertyManager.getProperties().stream()
                .filter(o -> !getColumnIds(table).contains(o.getID())).map(Property::getID).collect(Collectors.toList());
        propertyManager.removeProperty(removePropertyIds);
        return propertyManager;
    }

    /**
     * Reads the stored "hideColumns" tag value; this list seeds the dialog's selection.
     */
    private static List<String> getHiddenColumnIds(Table table) {
        return TableSaveLoadManager.<String>loadTagValue("hideColumns", table);
    }

    /**
     * Saves the selected ids as the hidden column values inside an update named with the show/hide
     * text; endUpdate gets back the flag that beginUpdate returned.
     */
    private static void onOK(Table table, Collection<String> ids) {
        boolean autoRepaint = TableImplUtils.beginUpdate(table, TablesResources.getString("COLUMNS_SHOW_HIDE"));

        TableSaveLoadManager.saveHideColumnsValues(table, ids);

        TableImplUtils.endUpdate(table, autoRepaint);
    }

    /**
     * Drops the _NUMBER_ and _EMPTY_ ids from the loaded column ids, so those two columns are
     * never offered for hiding.
     */
    private static Collection<String> getColumnIds(Table table) {
        Collection<String> colIds = TableSaveLoadManager.loadTagValue("columnIds", table);

        colIds.remove("_NUMBER_");
        colIds.remove("_EMPTY_");

        return colIds;
    }

    /**
     * Returns false; in this class, changes come only through the dialog opened by editList.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isEditable() {
        return false;
    }
}
