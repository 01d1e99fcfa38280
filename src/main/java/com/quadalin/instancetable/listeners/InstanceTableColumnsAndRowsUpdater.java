/*
 * Refreshes the columns of instance tables after a transaction that changed what they are built
 * from. registerToProject subscribes propertyChange to the "value", "element" and
 * "_generalizationOfGeneral" events. During the transaction, propertyChange collects into
 * mDiagramMapToTable each instance table diagram whose "classifiers" slot changed, or whose
 * collected classifiers include a classifier whose generalizations changed. transactionCommited
 * snapshots those tables, clears the map and returns a Runnable. The Runnable rebuilds each
 * table's column list from the two column id providers, the saved orderings and hidden lists, and
 * the table's columns configurator. The map is the only state the listener and the commit callback
 * share, so a table is refreshed only if propertyChange saw its change before the commit.
 */
package com.quadalin.instancetable.listeners;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableSettings;
import com.quadalin.diagramtable.TableTypesManager;
import com.quadalin.diagramtable.columns.EmptyColumn;
import com.quadalin.diagramtable.columns.NumberColumn;
import com.quadalin.diagramtableimpl.TableSettingsRegistry;
import com.quadalin.generictable.ColumnIdsProvider;
import com.quadalin.instancetable.InstanceColumnIdsProvider;
import com.quadalin.instancetable.InstanceNestedColumnIdsProvider;
import com.quadalin.instancetable.InstanceTableColumnsConfigurator;
import com.quadalin.instancetable.InstanceTableHelper;
import com.quadalin.instancetable.InstanceTableSaveLoadManager;
import com.quadalin.instancetable.InstanceTableSettings;
import com.quadalin.instancetable.InstanceTableUpperComponent;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.jmi.EventSupport;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.DataType;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.ElementValue;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.StructuralFeature;
import com.quadalin.uml2.synchronizer.ModelSynchronizerManager;
import com.quadalin.uml2.synchronizer.TransactionBasedSynchronizer;
import com.quadalin.utils.CollectionUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

/**
 * Detects changes of instance table classifiers and of classifier generalizations made during a transaction and, after
 * the transaction, updates the columns of the affected instance tables.
 *
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableColumnsAndRowsUpdater extends TransactionBasedSynchronizer
        implements PropertyChangeListener {

    /**
     * Queried in insertion order, so ids from InstanceColumnIdsProvider come before those from
     * InstanceNestedColumnIdsProvider in the combined column list.
     */
    private Collection<ColumnIdsProvider> mColumnIdsProviders = new ArrayList<>();
    /**
     * Diagrams changed during the current transaction, each mapped to its table; null means
     * nothing has been collected since the last commit.
     */
    private Map<Diagram, Table> mDiagramMapToTable;

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceTableColumnsAndRowsUpdater(Project project) {
        super(project);
        mColumnIdsProviders.add(new InstanceColumnIdsProvider());
        mColumnIdsProviders.add(new InstanceNestedColumnIdsProvider());
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();

        Object element = evt.getSource();
        Slot targetSlot = null;
        // A changed slot value, or a changed element reference inside an ElementValue, both
        // resolve to the holding slot; any other event leaves targetSlot null and falls through to
        // the generalization branch.
        if ("value".equals(property) && element instanceof Slot) {
            targetSlot = (Slot) element;
        } else if ("element".equals(property) && element instanceof ElementValue) {
            targetSlot = ((ElementValue) element).getOwningSlot();
        }

        if (targetSlot != null) {
            StructuralFeature definingFeature = targetSlot.getDefiningFeature();
            // A slot without a defining feature has no name to match, so the event is ignored.
            if (definingFeature == null) {
                return;
            }
            String definingFeatureName = definingFeature.getName();
            // Only the slot named "classifiers" matters, and only when its owning instance is
            // applied to an instance table diagram.
            if ("classifiers".equals(definingFeatureName)) {
                Diagram diagram = resolveDiagram(targetSlot);
                if (diagram != null && InstanceTableHelper.isInstanceTable(diagram)) {
                    mDiagramMapToTable = rememberDiagram(mDiagramMapToTable, diagram);
                }
            }
        } else if ("_generalizationOfGeneral".equals(property) && element instanceof Classifier) {
            // A changed generalization can change which classifiers a table collects, so every
            // editable instance table diagram of the project is checked.
            Project project = Project.getProject((BaseElement) element);
            TableSettingsRegistry tableSettingsRegistry = TableSettingsRegistry.getInstance();
            // Lookup tables for changes
            for (TableSettings tableSettings : tableSettingsRegistry.getSettings()) {
                String diagramTypeId = tableSettings.getDiagramTypeId();
                if (InstanceTableHelper.isInstanceTable(diagramTypeId)) {
                    // The double cast turns the result of getDiagrams into a collection of
                    // DiagramPresentationElement without a compiler check.
                    Collection<DiagramPresentationElement> diagramPresentationElements =
                            (Collection<DiagramPresentationElement>) (Collection) project.getDiagrams(diagramTypeId);
                    for (DiagramPresentationElement diagramPresentationElement : diagramPresentationElements) {
                        Diagram nextDiagram = diagramPresentationElement.getDiagram();
                        // Read-only diagrams are not refreshed, and diagrams already remembered in
                        // this transaction are skipped, avoiding a second classifier collection.
                        if (nextDiagram != null && nextDiagram.isEditable()
                                && !isDiagramRemembered(mDiagramMapToTable, nextDiagram)) {

                            // Collects the classifiers this specific table uses; the diagram is
                            // remembered only if the changed classifier is among them.
                            Collection<Classifier> classifiers =
                                    InstanceTableSaveLoadManager.collectSpecificTableClassifiers(
                                            nextDiagram, (InstanceTableSettings) tableSettings);
                            if (classifiers.contains(element)) {
                                mDiagramMapToTable = rememberDiagram(mDiagramMapToTable, nextDiagram);
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public Runnable transactionCommited(Collection<PropertyChangeEvent> sessionEvents) {
        // Null means no event in this transaction touched an instance table, so no Runnable is
        // returned.
        if (mDiagramMapToTable != null) {
            Collection<Table> tables = new ArrayList<>(mDiagramMapToTable.values());
            // The tables are copied and the map cleared before returning, so the next transaction
            // starts empty and the Runnable works on its own snapshot.
            mDiagramMapToTable = null;
            return () -> {
                for (Table table : tables) {
                    // A table disposed before the Runnable runs is left alone.
                    if (table.isDisposed()) {
                        continue;
                    }
                    if (InstanceTableSaveLoadManager.getTableClassifiers(table).isEmpty()) {
                        // With no classifiers left, the table is reduced to the number and empty
                        // columns.
                        table.setColumns(Arrays.asList("_NUMBER_", "_EMPTY_"));
                    } else {
                        Diagram diagram = table.getDiagramElement();
                        List<String> columnIdOrdering =
                                InstanceTableSaveLoadManager.getInstanceColumnOrderingIds(diagram);
                        List<String> columns = new ArrayList<>();

                        // Each provider adds the "STANDARD" column ids for the table's element
                        // types, given the saved instance ordering.
                        for (ColumnIdsProvider columnIdsProvider : mColumnIdsProviders) {
                            columns.addAll(columnIdsProvider
                                    .getColumnIds(table, TableTypesManager.getTableElementTypes(table), "STANDARD",
                                            columnIdOrdering));
                        }

                        // The full saved ordering, not only the instance part, is the starting
                        // point, so existing positions are kept.
                        List<String> completeOrdering = TableSaveLoadManager.getColumnOrderingIds(diagram);
                        List<String> hiddenColumns = TableSaveLoadManager.getHiddenColumns(diagram);

                        // Perform the ordering. The existing ordering should take precedence. Newly added elements
                        // without ordering information should appear at the end of the table.
                        Collection<String> finalOrdered = new ArrayList<>(completeOrdering);

                        // Holds the saved instance-ordering ids the providers still produce. For
                        // example, ordering [a, b, c] with provider columns [a, c] gives [a, c]
                        // here and [b] as removed below, and b is then dropped from finalOrdered.
                        List<String> freshlyAddedColumns = columnIdOrdering.stream()
                                .filter(columns::contains)
                                .collect(Collectors.toList());

                        List<String> removedColumns =
                                columnIdOrdering.stream().filter(it -> !columns.contains(it)).collect(Collectors.toList());
                        finalOrdered.removeAll(removedColumns);

                        CollectionUtils.append(finalOrdered, columns, false);

                        // Allow the columns configurator to add extra columns
                        InstanceTableColumnsConfigurator columnsConfigurator =
                                ((InstanceTableSettings) table.getSettings()).getColumnsConfigurator();
                        // The map values are hidden flags, true meaning hidden, in finalOrdered
                        // order.
                        Map<String, Boolean> visibility = calculateVisibility(
                                table, finalOrdered, hiddenColumns, freshlyAddedColumns);
                        // The configurator may add default columns; isTableWithColumns reads the
                        // table's columns before setColumns below, so it reflects the state before
                        // this update.
                        Map<String, Boolean> configuredVisibility = columnsConfigurator
                                .appendDefaultColumns(table, isTableWithColumns(table), visibility);

                        // Set the columns on the table.
                        ArrayList<String> finalOrder = new ArrayList<>(configuredVisibility.keySet());

                        // We need to set properties that should be hidden to add it to hidden columns and then save it.
                        TableSaveLoadManager.saveHideColumnsValues(table,
                                calculateColumnIDsToHide(diagram, configuredVisibility, finalOrder));

                        // The hidden ids are saved before the columns are set; the new order is
                        // the key order of the map the configurator returned.
                        table.setColumns(finalOrder);
                        // The configurator is told about the provider columns only, not about the
                        // ones it appended.
                        columnsConfigurator.notifyAboutConfiguredColumns(table, columns);
                        InstanceTableUpperComponent.initialize(table);
                    }
                }
            };

        }
        return null;
    }

    private static List<String> calculateColumnIDsToHide(Element diagramElement, Map<String, Boolean> visibility,
                                                         Collection<String> displayedColumns) {
        // Takes the saved hidden list and drops every id now in the table, hidden or not, then
        // appends the ids flagged true. A hidden id that left the table therefore stays in the
        // list, while present columns are hidden only by their current flag.
        List<String> hiddenColumns = TableSaveLoadManager.getHiddenColumns(diagramElement);
        hiddenColumns.removeAll(displayedColumns);
        List<String> columnsToHide = visibility.entrySet().stream()
                .filter(Map.Entry::getValue)
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
        CollectionUtils.append(hiddenColumns, columnsToHide, false);
        return hiddenColumns;
    }

    /**
     * True when the table currently has at least one column other than the number and empty
     * columns; an empty column list gives false.
     */
    private static boolean isTableWithColumns(Table table) {
        return table.getColumns().stream()
                .anyMatch(realColumn -> !NumberColumn.isNumberColumn(realColumn)
                        && !EmptyColumn.isEmptyColumn(realColumn));
    }

    private static Map<String, Boolean> calculateVisibility(Table table,
                                                            Iterable<String> columnIds,
                                                            Collection<String> hiddenColumns,
                                                            Collection<String> freshlyAddedColumns) {
        Project project = Project.getProject(table.getDiagramElement());

        // Counts columns that end up visible, in iteration order, including columns that are not
        // properties.
        int propertiesCounter = 0;
        Map<String, Boolean> displayColumn = new LinkedHashMap<>();
        for (String wrappedColumnId : columnIds) {
            // A column already in the saved hidden list stays hidden.
            boolean hidden = hiddenColumns.contains(wrappedColumnId);
            Property prop = InstanceTableHelper.toProperty(project, wrappedColumnId);
            // Only non-port property columns that are neither saved as hidden nor in
            // freshlyAddedColumns are reconsidered; every other column keeps its saved hidden
            // state.
            if (!hidden && !freshlyAddedColumns.contains(wrappedColumnId)
                    && prop != null && !InstanceTableHelper.isPort(prop)) {
                // Such a column is hidden if freshlyAddedColumns is not empty, if seven columns
                // are already visible, or if its property has a type that is not a DataType;
                // untyped properties pass the type test. For example, with freshlyAddedColumns
                // empty and nine DataType properties as the only columns, the first seven stay
                // visible and the last two are hidden.
                hidden = !freshlyAddedColumns.isEmpty()
                        || propertiesCounter >= 7
                        || (prop.getType() != null && !(prop.getType() instanceof DataType));
            }
            if (!hidden) {
                propertiesCounter++;
            }

            displayColumn.put(wrappedColumnId, hidden);
        }
        return displayColumn;
    }

    /**
     * Adds each diagram only once, so TableManager.getExistingOrCreate is called at most once per
     * diagram until the map is cleared at commit.
     */
    private static Map<Diagram, Table> rememberDiagram(@CheckForNull Map<Diagram, Table> diagrams, Diagram diagram) {
        if (diagrams == null) {
            diagrams = new HashMap<>();
        }
        if (!diagrams.containsKey(diagram)) {
            Table table = TableManager.getExistingOrCreate(diagram);
            diagrams.put(diagram, table);
        }
        return diagrams;
    }

    private static boolean isDiagramRemembered(@CheckForNull Map<Diagram, Table> diagrams, Diagram diagram) {
        return diagrams != null && diagrams.containsKey(diagram);
    }

    @CheckForNull
    private static Diagram resolveDiagram(Slot slot) {
        // Returns the diagram only when the slot's owning instance is applied to a Diagram;
        // otherwise returns null.
        InstanceSpecification instance = slot.getOwningInstance();
        if (instance != null) {
            Element stereotypedElement = instance.getStereotypedElement();
            if (stereotypedElement instanceof Diagram) {
                return (Diagram) stereotypedElement;
            }
        }
        return null;
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void registerToProject() {
        // Besides the superclass registration, subscribes to the three property names that
        // propertyChange tests.
        super.registerToProject();

        EventSupport eventSupport = getProject().getRepository().getEventSupport();
        eventSupport.addPropertyChangeListener(this, "value");
        eventSupport.addPropertyChangeListener(this, "element");
        eventSupport.addPropertyChangeListener(this, "_generalizationOfGeneral");
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void register() {
        // Registers the Project-taking constructor with ModelSynchronizerManager as a synchronizer
        // factory.
        ModelSynchronizerManager.addFactory(InstanceTableColumnsAndRowsUpdater::new);
    }

}
