/*
 * Prepares the ordered set of columns for an instance table and tells the user when requested
 * columns are currently hidden. appendDefaultColumns puts the number column first, then the name
 * and classifier columns outside form mode, then the caller's columns minus any number or empty
 * columns. notifyAboutConfiguredColumns acts only for a table shown in a visible diagram. It
 * intersects the requested columns with the diagram's hidden columns and shows a project-level
 * info notification listing the sorted names of those columns.
 */
package com.quadalin.instancetable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.columns.EmptyColumn;
import com.quadalin.diagramtable.columns.NumberColumn;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.instancetable.nameproviders.NotificationInstanceColumnNameProvider;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.core.diagram.OpenedDiagramsService;
import com.quadalin.magicdraw.ui.notification.Notification;
import com.quadalin.magicdraw.ui.notification.NotificationManager;
import com.quadalin.magicdraw.ui.notification.NotificationSeverity;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableColumnsConfigurator {

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceTableColumnsConfigurator() {
    }

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, Boolean> appendDefaultColumns(final Table table, final boolean formMode, final Map<String, Boolean> availableColumns) {
        // LinkedHashMap keeps insertion order. With formMode false and available {A=true}, the
        // result is [_NUMBER_=false, name=false, classifier=true, A=true].
        final Map<String, Boolean> columnsMap = new LinkedHashMap<>();
        columnsMap.put("_NUMBER_", false);
        if (!formMode) {
            columnsMap.put(InstanceTableHelper.getNameColumnID(), false);
            columnsMap.put(InstanceTableHelper.getClassifierColumnID(), true);
        }
        // Number and empty columns from the input are dropped so they cannot duplicate the fixed
        // ones. If an input key equals the name or classifier id, its value replaces the default
        // but the key keeps its earlier position.
        availableColumns.entrySet().stream().filter(column -> !NumberColumn.isNumberColumn(column.getKey()))
                .filter(col -> !EmptyColumn.isEmptyColumn(col.getKey()))
                .forEach(col -> columnsMap.put(col.getKey(), col.getValue()));
        return columnsMap;
    }

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void notifyAboutConfiguredColumns(final Table table, final List<String> columnsToDisplay) {
        final Project project = Project.getProject(table.getDiagramElement());
        final Collection<DiagramPresentationElement> visibleDiagrams = OpenedDiagramsService.getInstance(project).getVisibleDiagrams();
        // Matching is by identity: the notification is considered only when one of the visible
        // diagrams maps to this exact table object.
        if (visibleDiagrams.stream().anyMatch(diagram -> {
            Table diagramTable = TableManager.getTable(diagram);
            return table == diagramTable;
        })) {
            final Diagram element = table.getDiagramElement();
            final Collection<String> hiddenColumnsToDisplay = new ArrayList<>(columnsToDisplay);
            // What remains is the requested columns that are hidden on this diagram. With
            // requested [A, B] and hidden [B, C], only B is left.
            hiddenColumnsToDisplay.retainAll(TableSaveLoadManager.getHiddenColumns(element));
            if (!hiddenColumnsToDisplay.isEmpty()) {
                final List<String> names = new ArrayList<>();
                for (final String columnID : hiddenColumnsToDisplay) {
                    final Property property = InstanceTableHelper.toProperty(Project.getProject(element), columnID);
                    // Ids that do not resolve to a property, and properties that are ports, are
                    // left out of the message.
                    if (property != null && !InstanceTableHelper.isPort(property)) {
                        names.add(new NotificationInstanceColumnNameProvider(property).getName());
                    }

                }
                if (!names.isEmpty()) {
                    // Names are sorted so the list order does not depend on the order of the
                    // hidden columns.
                    Collections.sort(names);
                    final StringBuilder namesSb = new StringBuilder();
                    // The names are built into an HTML list that fills the localized notification
                    // text.
                    namesSb.append("<ul>");
                    for (final String name : names) {
                        namesSb.append("<li>");
                        namesSb.append(name);
                    }
                    namesSb.append("</ul>");
                    final Notification notification = new Notification("NOTIFICATION_INSTANCE_TABLE_DISPLAY_COLUMNS",
                            TablesResources.getStringFor("NOTIFICATION_INSTANCE_TABLE_DISPLAY_COLUMNS_TITLE"),
                            TablesResources.getStringFor("NOTIFICATION_INSTANCE_TABLE_DISPLAY_COLUMNS_TEXT", namesSb.toString()));
                    // Shown as an info notification in the project context.
                    notification.setSeverity(NotificationSeverity.INFO);
                    notification.setContext(Notification.Context.PROJECT);
                    NotificationManager.getInstance().showNotification(notification);
                }
            }
        }
    }
}
