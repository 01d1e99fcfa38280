/*
 * Turns the property-change events of each committed transaction into column updates for Generic
 * Tables. A renamed stereotype property queues its stale tag columns for removal. An element value
 * added to a table diagram's rowElementType slot queues new columns, and a removed one queues a
 * column reset. transactionCommited collects these into three maps keyed by Table and returns a
 * Runnable that applies the resets first, then the removals, then the additions. getTable keeps a
 * per-diagram Table cache that lasts only while one batch of events is scanned. A static flag can
 * suppress the Runnable, and events raised while pasting are ignored entirely.
 */
package com.quadalin.generictable.synchronizers;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableSettings;
import com.quadalin.diagramtable.TableTypesManager;
import com.quadalin.diagramtableimpl.TableSettingsRegistry;
import com.quadalin.generictable.ColumnIdsProvider;
import com.quadalin.generictable.CustomColumnUtil;
import com.quadalin.generictable.GenericTableHelper;
import com.quadalin.generictable.GenericTableManager;
import com.quadalin.generictable.GenericTableSettings;
import com.quadalin.magicdraw.copypaste.CopyPasteManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesHelper;
import com.quadalin.magicdraw.uml.DiagramType;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.ElementValue;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.StructuralFeature;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import com.quadalin.uml2.synchronizer.TransactionBasedSynchronizer;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Synchronizes Generic Table columns with properties.
 *
 * @deprecated No Magic internal code.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ColumnPropertiesSynchronizer extends TransactionBasedSynchronizer {
    /**
     * Static, so it affects every instance: while true, transactionCommited still scans the events
     * but returns null, so no column changes are applied.
     */
    private static boolean mTurnOffSynchronizer;

    /**
     * Filled lazily by getTable and set back to null after each event scan, so a diagram's Table
     * is looked up once per transaction rather than once per event.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Map<Element, Table> tablesCache;

    /**
     * Default provider: the property ids of the row element types for the requested column type,
     * plus the table's custom column ids, plus the documentation column. The synchronizer calls it
     * with "ALL" when resetting columns and with "STANDARD" when adding them.
     */
    private static ColumnIdsProvider mColumnIdsProvider = new ColumnIdsProvider() {
        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public List<String> getColumnIds(
            @CheckForNull Table table,
            List<Element> rowElementTypes,
            String columnType,
            List<String> ignoredIDs) {
            List<String> columnIds = GenericTableHelper.getAllTypePropertyIDs(rowElementTypes, columnType);

            if (table != null) {
                columnIds.addAll(CustomColumnUtil.getCustomColumnsIds(table));
            }

            // The documentation column is added only when at least one row element type is given,
            // and only if it is not already listed. For example, types [Block] with ids [name,
            // doc] stay [name, doc], while an empty type list adds nothing.
            String docId = GenericTableManager.getColumnIDByPropertyName("documentation");

            if (!rowElementTypes.isEmpty() && !columnIds.contains(docId)) {
                columnIds.add(docId);
            }

            return columnIds;
        }
    };

    /**
     * Returns the provider of column ids used by this synchronizer. The synchronizer uses it:
     *
     * <ul>
     * <li>when an element type is removed from a table, to find the columns to keep;</li>
     * <li>when an element type is added to a table, to find the columns to add.</li>
     * </ul>
     *
     * @deprecated No Magic internal code.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static ColumnIdsProvider getColumnIdsProvider() {
        return mColumnIdsProvider;
    }

    /**
     * @deprecated No Magic internal code.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ColumnPropertiesSynchronizer(Project project) {
        super(project);
    }

    /**
     * All three maps start as empty HashMaps, and the add helpers never turn a non-null map into
     * null. So the Runnable is returned whenever the synchronizer is not turned off and no paste
     * is running, even if every map is empty, in which case running it changes nothing.
     */
    public Runnable transactionCommited(Collection<PropertyChangeEvent> events) {
        // Changes made by a paste produce no column synchronization at all.
        if (CopyPasteManager.isPasting()) {
            return null;
        }

        Map<Table, Collection<String>> removedColumns = new HashMap<>();
        Map<Table, List<Element>> newElements = new HashMap<>();
        Map<Table, Boolean> columnsToReset = new HashMap<>();
        for (PropertyChangeEvent event : events) {
            Object newValue = event.getNewValue();
            Object oldValue = event.getOldValue();
            Object source = event.getSource();

            // A rename of a stereotype property queues columns for removal only when no property
            // with the old name remains on the stereotype. If another property still has that
            // name, its columns are kept.
            if ("name".equals(event.getPropertyName()) && source instanceof Property) {
                Element owner = ((Property)source).getOwner();
                if (owner instanceof Stereotype && oldValue != null) {
                    Stereotype stereotype = (Stereotype)owner;
                    String oldName = (String)oldValue;

                    if (StereotypesHelper.getPropertyByName(stereotype, oldName) == null) {
                        MagicDrawProfile magicProfile = MagicDrawProfile.getInstance(getProject());
                        Stereotype diagramStereotype = magicProfile.getDiagramTable();
                        // Every element extended by the diagram table stereotype is checked.
                        // getTable returns null for diagrams that are not Generic Tables or whose
                        // row element type is static, and those are skipped.
                        List<Element> tables = StereotypesHelper.getExtendedElements(diagramStereotype);
                        for (Element table : tables) {
                            Table tableContent = getTable(table);
                            if (tableContent == null) {
                                continue;
                            }

                            List<String> tagColumns = TableSaveLoadManager.getStereotypeTagColumns(table);
                            // Each tag column id is split into a stereotype name and a property
                            // name. For example, if property "risk" of stereotype "Req" is renamed
                            // to "level", every tag column whose parts are ("Req", "risk") is
                            // queued for removal from that table.
                            for (String tagColumn : tagColumns) {
                                String stereotypeName =
                                    QPropertiesHelper.getStereotypeTagStereotypeName(tagColumn);
                                String propertyName =
                                    QPropertiesHelper.getStereotypeTagPropertyName(tagColumn);

                                if (stereotype.getName().equals(stereotypeName) && oldName.equals(propertyName)) {
                                    removedColumns = add(removedColumns, tableContent, tagColumn);
                                }
                            }
                        }
                    }
                }
            }

            // A Class event counts only while its project has a command for appending. A value
            // removed from a slot marks the slot's table for reset, and a value added queues its
            // element as a new row type.
            if (source instanceof com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class &&
                Project.getProject((com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class)source)
                    .getCommandForAppending() != null) {
                if (newValue == null && oldValue instanceof ElementValue) {
                    Element owner = ((ElementValue)oldValue).getOwner();
                    if (owner instanceof Slot) {
                        Table table = getTableFromSlot((Slot)owner);
                        columnsToReset = add(columnsToReset, table, true);
                    }
                } else if (oldValue == null && newValue instanceof ElementValue) {
                    Element owner = ((ElementValue)newValue).getOwner();
                    if (owner instanceof Slot) {
                        Table table = getTableFromSlot((Slot)owner);
                        newElements = add(newElements, table, ((ElementValue)newValue).getElement());
                    }
                }
            }

            // Same handling when the event source is the slot itself. Here a null table is
            // filtered out before the add helpers are called.
            if (source instanceof Slot) {
                Slot slot = (Slot)source;
                if (Project.getProject(slot).getCommandForAppending() != null) {
                    Table table = getTableFromSlot(slot);
                    if (table != null) {
                        if (newValue instanceof ElementValue && oldValue == null) {
                            newElements = add(newElements, table, ((ElementValue)newValue).getElement());
                        } else if (oldValue instanceof ElementValue && newValue == null) {
                            columnsToReset = add(columnsToReset, table, true);
                        }
                    }
                }
            }
        }

        // The cache is dropped here, so the deferred Runnable and later transactions resolve
        // Tables afresh.
        tablesCache = null;

        if ((newElements != null || columnsToReset != null || removedColumns != null) && !mTurnOffSynchronizer) {
            final Map<Table, Boolean> resetTablesCopy = columnsToReset;
            final Map<Table, Collection<String>> removedColumnsCopy = removedColumns;
            final Map<Table, List<Element>> addedElementsCopy = newElements;
            return () -> {
                if (resetTablesCopy != null) {
                    // Reset: only columns still offered for the table's current row types (column
                    // type "ALL") or listed as predefined in its settings are kept. Then
                    // "_NUMBER_" is put back at position 0, but only if any columns remain.
                    for (Map.Entry<Table, Boolean> resetEntry : resetTablesCopy.entrySet()) {
                        Table table = resetEntry.getKey();
                        Collection<String> toKeep = new ArrayList<>();
                        List<Element> elements = TableTypesManager.getTableElementTypes(table);
                        toKeep.addAll(getColumnIdsProvider().getColumnIds(table, elements, "ALL",
                            Collections.emptyList()));
                        toKeep.addAll(getColumnIds(table));
                        List<String> columns = table.getColumns();
                        columns.retainAll(toKeep);
                        table.setColumns(columns);
                        if (!columns.isEmpty()) {
                            table.insertColumn("_NUMBER_", false, 0);
                        }
                    }
                }

                if (removedColumnsCopy != null) {
                    for (Map.Entry<Table, Collection<String>> removedEntry : removedColumnsCopy.entrySet()) {
                        Table table = removedEntry.getKey();

                        // Each queued tag column id is removed from its table.
                        removedEntry.getValue().forEach(table::removeColumn);
                    }
                }

                if (addedElementsCopy != null) {
                    for (Map.Entry<Table, List<Element>> addEntry : addedElementsCopy.entrySet()) {
                        Table table = addEntry.getKey();
                        Diagram diagram = table.getDiagramElement();

                        // Columns for the newly added row types only, with column type "STANDARD".
                        List<String>
                            columnIds =
                            getColumnIdsProvider().getColumnIds(table, addEntry.getValue(),
                                "STANDARD", Collections.emptyList());
                        List<String> visibleColumnIds = TableSaveLoadManager.getVisibleColumnIds(diagram);
                        // "_NUMBER_" is left out so that it alone does not count as a visible
                        // column in the flag computed below.
                        visibleColumnIds.remove("_NUMBER_");
                        Collection<String> toAdd = new ArrayList<>(columnIds);
                        // Ids already present in the diagram's column ordering are skipped, so a
                        // row type that is added again does not duplicate its columns.
                        toAdd.removeAll(TableSaveLoadManager.getColumnOrderingIds(diagram));
                        // When anything is added, the "_EMPTY_" column is removed first and
                        // "_NUMBER_" is reinserted at position 0 afterwards. The flag passed to
                        // addColumn is false only for a default visible property on a table that
                        // has no visible column other than "_NUMBER_".
                        if (!toAdd.isEmpty()) {
                            table.removeColumn("_EMPTY_");
                            for (String columnId : toAdd) {
                                table.addColumn(columnId, !visibleColumnIds.isEmpty() ||
                                    !GenericTableHelper.DEFAULT_VISIBLE_PROPERTIES.contains(columnId));
                            }

                            table.insertColumn("_NUMBER_", false, 0);
                        }
                    }
                }
            };
        } else {
            return null;
        }
    }

    /**
     * Returns the predefined column ids of a table with GenericTableSettings, or an empty list for
     * a null table or other settings. The reset step adds these ids to the columns it keeps.
     */
    private static List<String> getColumnIds(@CheckForNull Table table) {
        List<String> toRemove = Collections.emptyList();

        if (table != null) {
            TableSettings settings = table.getSettings();
            if (settings instanceof GenericTableSettings) {
                toRemove = ((GenericTableSettings)settings).getPredefinedColumnIds();
            }
        }

        return toRemove;
    }

    /**
     * Lazily creates the map and the table's list; a null table is ignored, and an element already
     * listed is not added twice. Callers must reassign the returned map, since it may be a new
     * instance.
     */
    @CheckForNull
    private Map<Table, List<Element>> add(
        @CheckForNull Map<Table, List<Element>> newElements,
        @CheckForNull Table table,
        Element newElement) {
        if (table != null) {
            if (newElements == null) {
                newElements = new HashMap<>();
            }
            List<Element> mapped = newElements.get(table);
            if (mapped == null) {
                mapped = new ArrayList<>();
                newElements.put(table, mapped);
                mapped.add(newElement);
            } else if (!mapped.contains(newElement)) {
                mapped.add(newElement);
            }
        }
        return newElements;
    }

    /**
     * Uses a HashSet per table, so a tag column matched more than once is queued for removal only
     * once.
     */
    @CheckForNull
    private Map<Table, Collection<String>> add(
        @CheckForNull Map<Table, Collection<String>> removedColumns,
        @CheckForNull Table table,
        String columnId) {
        if (table != null) {
            if (removedColumns == null) {
                removedColumns = new HashMap<>();
            }
            Collection<String> properties = removedColumns.get(table);
            if (properties == null) {
                properties = new HashSet<>();
                removedColumns.put(table, properties);
            }
            properties.add(columnId);
        }
        return removedColumns;
    }

    /**
     * Stores the flag per table; when a table is marked more than once, the last value wins.
     */
    @CheckForNull
    private Map<Table, Boolean> add(
        @CheckForNull Map<Table, Boolean> map,
        @CheckForNull Table table,
        boolean reset) {
        if (table != null) {
            if (map == null) {
                map = new HashMap<>();
            }

            map.put(table, reset);
        }
        return map;
    }

    /**
     * @deprecated No Magic internal code.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setTurnOffSynchronizer(boolean turnOff) {
        mTurnOffSynchronizer = turnOff;
    }

    /**
     * Resolves a table only when the slot's defining feature is named "rowElementType" and the
     * slot's owner's owner is a Diagram accepted by isSynchronizerAccepted. Otherwise it returns
     * null.
     */
    @CheckForNull
    private Table getTableFromSlot(Slot slot) {
        StructuralFeature definingFeature = slot.getDefiningFeature();
        if (definingFeature != null) {
            Element slotContainer = slot.getOwner();
            if (slotContainer != null) {
                Element slotOwner = slotContainer.getOwner();
                if ("rowElementType".equals(definingFeature.getName()) && slotOwner instanceof Diagram &&
                    isSynchronizerAccepted((Diagram)slotOwner)) {
                    return getTable(slotOwner);
                }
            }
        }

        return null;
    }

    /**
     * Accepted only for Generic Tables whose registered settings do not fix the row element type.
     * The settings for the diagram's type are cast to GenericTableSettings without a check.
     */
    private static boolean isSynchronizerAccepted(Diagram diagram) {
        String diagramType = DiagramType.getDiagramType(diagram).getType();

        return GenericTableHelper.isGenericTable(diagram) &&
            !((GenericTableSettings)TableSettingsRegistry.getInstance().getSettings(diagramType)).isRowElementTypeStatic();
    }

    /**
     * Only non-null results are cached, so rejected diagrams are re-checked on each call.
     * TableManager.getExistingOrCreate may create a Table for an accepted diagram that has none
     * yet.
     */
    @CheckForNull
    private Table getTable(Element diagram) {
        if (tablesCache != null && tablesCache.containsKey(diagram)) {
            return tablesCache.get(diagram);
        }

        if (diagram instanceof Diagram && isSynchronizerAccepted((Diagram)diagram)) {
            Table table = TableManager.getExistingOrCreate(diagram);

            if (tablesCache == null) {
                tablesCache = new HashMap<>();
            }

            tablesCache.put(diagram, table);
            return table;
        }

        return null;
    }
}
