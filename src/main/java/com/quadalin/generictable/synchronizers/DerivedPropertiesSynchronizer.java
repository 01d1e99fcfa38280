/*
 * A per-project service registered as a DSL manager listener that prunes invalid Generic Table
 * columns. On each "updateState" event raised inside a started transaction, it validates the
 * columns of every Generic Table diagram that already has a Table. If any column is dropped, the
 * filtered list is written back; otherwise, tables marked through addTableToRebuild are asked to
 * rebuild. The marks are cleared after every such pass and when the service is disposed.
 */
package com.quadalin.generictable.synchronizers;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.generictable.GenericTableColumnsValidator;
import com.quadalin.generictable.GenericTableHelper;
import com.quadalin.generictable.GenericTableSettings;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.core.project.service.AbstractProjectService;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

/**
 * Removes invalid columns from Generic Tables and rebuilds marked tables when the DSL state is updated.
 *
 * @deprecated No Magic internal code.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public final class DerivedPropertiesSynchronizer extends AbstractProjectService implements PropertyChangeListener {
    /**
     * Diagrams marked for rebuild by addTableToRebuild. A mark lasts only until the next
     * "updateState" pass in a started transaction.
     */
    private Set<Element> mTableElementsToRebuild = new HashSet<>();

    private DerivedPropertiesSynchronizer(Project project) {
        super(project);
    }

    /**
     * @deprecated No Magic internal code.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static DerivedPropertiesSynchronizer getInstance(@Nonnull Project project) {
        // When no instance is registered for the project, a new one is created and added as a DSL
        // manager listener.
        DerivedPropertiesSynchronizer result = (DerivedPropertiesSynchronizer) getInternalInstance(DerivedPropertiesSynchronizer.class,
            project);
        if (result == null) {
            result = new DerivedPropertiesSynchronizer(project);
            project.getDSLManager().addListener(result);
        }
        return result;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        Project project = getReferencedProject();
        // Events arriving once the project is gone, closed or closing are ignored.
        if (project == null || project.isProjectClosed() || project.isClosing()) {
            return;
        }

        if ("updateState".equals(evt.getPropertyName()) &&
            project.getTransactionsManager().isStarted()) {
            Stereotype diagramTable = MagicDrawProfile.getInstance(project).getDiagramTable();
            if (diagramTable != null) {
                List<Element> tables = StereotypesHelper.getExtendedElements(diagramTable);
                for (Element diagram : tables) {
                    // Each element extended by the diagram table stereotype is cast to Diagram
                    // before the Generic Table check.
                    if (!GenericTableHelper.isGenericTable((Diagram)diagram)) {
                        continue;
                    }
                    // Uses getTable rather than getExistingOrCreate, so diagrams without a Table
                    // are skipped.
                    Table table = TableManager.getTable(diagram);
                    if (table == null) {
                        continue;
                    }
                    List<String> columns = table.getColumns();
                    // A table with no columns is neither filtered nor rebuilt, even if it was
                    // marked.
                    if (!columns.isEmpty()) {
                        int originalColumnsSize = columns.size();
                        GenericTableColumnsValidator columnsValidator =
                            ((GenericTableSettings)table.getSettings()).createGenericTableColumnsValidator(table, false,
                                TableImplUtils.getContextClassifiers(table));
                        List<String> filteredColumns =
                            columns.stream().filter(column -> columnsValidator.isColumnValid(table, column))
                                .collect(Collectors.toList());
                        // Example: 5 columns with 1 invalid gives 4 filtered columns, which are
                        // set on the table. The table's mark is removed without calling
                        // requestRebuild.
                        if (filteredColumns.size() != originalColumnsSize) {
                            table.setColumns(filteredColumns);
                            mTableElementsToRebuild.remove(diagram);
                        } else {
                            // columns are unchanged, so rebuild only the tables marked for rebuilding
                            if (mTableElementsToRebuild.contains(diagram)) {
                                table.requestRebuild();
                                mTableElementsToRebuild.remove(diagram);
                            }
                        }
                    }
                }
                // All marks are cleared, including marks for diagrams skipped above, so they do
                // not carry over to the next pass.
                mTableElementsToRebuild.clear();
            }
        }
    }

    /**
     * @deprecated No Magic internal code.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addTableToRebuild(Element diagram) {
        mTableElementsToRebuild.add(diagram);
    }

    /**
     * @deprecated No Magic internal code.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void disposeService() {
        // Drops pending marks before the base service disposal.
        mTableElementsToRebuild.clear();
        super.disposeService();
    }
}
