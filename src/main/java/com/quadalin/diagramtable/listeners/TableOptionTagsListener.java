package com.quadalin.diagramtable.listeners;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableCache;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableSettings;
import com.quadalin.diagramtable.sorting.SortingUtils;
import com.quadalin.diagramtableimpl.DiagramPropertyTable;
import com.quadalin.generictable.GenericTableHelper;
import com.quadalin.generictable.GenericUpperComponent;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.core.project.ProjectEventListenerAdapter;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.StructuralFeature;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Application-wide listener, installed once at plug-in start: it follows every project opened and
 * keeps open tables in step with their view option tags when these change in the model (a session,
 * undo/redo or the Specification window). A changed "wrapText" or "limitRowHeight" drops the value
 * the table cached and lays the rows out again; "showFullPath" or "showElementNumber" drops the
 * cached values and rebuilds the table; "sort" sorts the rows by the stored keys; "showScope",
 * "showFilter" or "showElementType" shows or hides that panel of the table's upper component.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public final class TableOptionTagsListener extends ProjectEventListenerAdapter implements PropertyChangeListener
{
    /**
     * Instances come only from install().
     */
    private TableOptionTagsListener()
    {
    }

    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public static void install()
    {
        // One listener serves every project. Calling install() twice would handle each change
        // twice.
        Application.getInstance().getProjectsManager().addProjectListener(new TableOptionTagsListener());
    }

    @Override
    public void projectOpened(Project project)
    {
        // Registered per opened project and removed again on close, so closed projects are never
        // followed.
        project.getRepository().getEventSupport().addPropertyChangeListener(this, "value");
    }

    @Override
    public void projectClosed(Project project)
    {
        project.getRepository().getEventSupport().removePropertyChangeListener(this, "value");
    }

    @Override
    public void propertyChange(PropertyChangeEvent event)
    {
        // Only tag value slots matter; any other source of a "value" change is ignored.
        if (!(event.getSource() instanceof Slot))
        {
            return;
        }
        Slot slot = (Slot) event.getSource();
        StructuralFeature feature = slot.getDefiningFeature();
        // The tag slot is owned by the stereotype instance, which the diagram owns.
        Element tagOwner = slot.getOwner();
        // If the slot has no defining feature or no owner, or no table is open for the diagram,
        // the change is ignored.
        Table table = feature == null || tagOwner == null ? null : TableManager.getTable(tagOwner.getOwner());
        // A disposed table is not touched.
        if (table == null || table.isDisposed())
        {
            return;
        }
        // String.valueOf turns a null feature name into "null", which falls to default instead of
        // throwing.
        switch (String.valueOf(feature.getName()))
        {
            case "wrapText":
                TableCache.resetWrapText(table);
                layOutRows(table);
                break;
            case "limitRowHeight":
                TableCache.resetLimitRowHeight(table);
                // Only a DiagramPropertyTable has its own limit refresh; other property tables
                // just get the new layout.
                if (table.getPropertyTable() instanceof DiagramPropertyTable)
                {
                    ((DiagramPropertyTable) table.getPropertyTable()).refreshLimitRowHeight();
                }
                layOutRows(table);
                break;
            case "showFullPath":
            case "showElementNumber":
                // The cache may not exist yet; then there is nothing to clear.
                TableCache cache = TableCache.getTableCache(table);
                if (cache != null)
                {
                    cache.clear();
                }
                // Full path and numbering change the text of every row, so the whole table is
                // rebuilt, not just laid out again.
                table.requestRebuild();
                break;
            case "sort":
                SortingUtils.sortTable(table);
                break;
            case "showScope":
            case "showFilter":
            case "showElementType":
                showPanel(table, feature.getName());
                break;
            default:
                break;
        }
    }

    private static void showPanel(Table table, String tag)
    {
        // A table without an upper component has no panels to show or hide.
        GenericUpperComponent upperComponent = GenericTableHelper.getTableUpperComponent(table);
        if (upperComponent == null)
        {
            return;
        }
        Diagram diagram = table.getDiagramElement();
        TableSettings<?> settings = table.getSettings();
        // The panel follows the value read back from the diagram's settings, not the value carried
        // by the event.
        if ("showScope".equals(tag))
        {
            upperComponent.setShowScopePanel(settings.isShowScope(diagram));
        }
        else if ("showElementType".equals(tag))
        {
            upperComponent.setShowElementTypePanel(settings.isShowElementType(diagram));
        }
        // Without a quick filter field the table has no filter panel to show.
        else if (GenericTableHelper.getQuickTableFilterField(table) != null)
        {
            upperComponent.setShowFilterPanel(settings.isShowFilter(diagram));
        }
    }

    private static void layOutRows(Table table)
    {
        // Row heights are reset before they are computed again, so old heights are not reused.
        TableCache.resetRowHeights(table);
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        if (propertyTable != null)
        {
            propertyTable.calculateRowHeights();
        }
    }
}
