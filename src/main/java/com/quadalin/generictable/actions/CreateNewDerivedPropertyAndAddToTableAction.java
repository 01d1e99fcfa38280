/*
 * Creates a derived property for the classifiers in the table's context and adds a column that
 * shows it. actionPerformed shows a dialog for those classifiers. Only when getResult() returns 1
 * does it run the work under a progress monitor: it builds a name-keyed map from the classifiers,
 * creates the property inside a table update section, adds its column and closes the section.
 * Last, it queues a refresh of that column's cells on the Swing event thread. updateState enables
 * the action only when the diagram element is editable and the table has an element type or rows.
 */
package com.quadalin.generictable.actions;

import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.generictable.GenericTableHelper;
import com.quadalin.generictable.GenericTableManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.expressions.specification.ExpressionSpecificationUtil;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.ProgressMonitor;
import com.quadalin.magicdraw.ui.dsl.n;
import com.quadalin.magicdraw.ui.dsl.u;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Type;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This is a default {@link Table} action which creates/assigns new derived property to elements and adds column for a
 * new derived property in table.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class CreateNewDerivedPropertyAndAddToTableAction extends NMAction {

    /**
     * Action ID.
     */
    private static final String ID = "create";
    /**
     * Table object which we are operating in.
     */
    private Table table;

    /**
     * Default constructor.
     *
     * @param table table object
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public CreateNewDerivedPropertyAndAddToTableAction(Table table) {
        // The trailing "..." marks that the action opens a dialog first.
        super(ID, TablesResources.getString("NEW_DERIVED_PROPERTY") + "...", 0);
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Collection<Classifier> allClassifiers = TableImplUtils.getContextClassifiers(table);
        // The second argument is an empty list here, while the edit action passes the property's
        // current URI list in that position.
        u dialog = n.a(allClassifiers, Collections.emptyList());
        dialog.E();
        dialog.d(true);
        dialog.setVisible(true);
        // Any other result ends the action without changes.
        if (dialog.getResult() == 1) {
            ProgressMonitor.executeWithProgress(progressMonitor -> {
                progressMonitor.setIndeterminate(true);
                Project project = Project.getProject(table.getDiagramElement());
                // Collected before TableImplUtils.beginUpdate is called, so only the steps after it fall between it and
                // TableImplUtils.endUpdate.
                Map<String, Map.Entry<List<String>, List<Property>>> mainNameToEntryMap = n.a(allClassifiers, progressMonitor, project);
                boolean previousState = TableImplUtils.beginUpdate(table, getName());
                progressMonitor.setDescription(TablesResources.getString("CREATING_DERIVED_PROPERTY"));
                // A null result leaves columnID null, so no column is added and no cell refresh is
                // queued, but endUpdate below still closes the section.
                String expressionPropertyName = n.a(project,
                    mainNameToEntryMap,
                    progressMonitor,
                    ExpressionSpecificationUtil.getSpecifications(project, dialog.getSpecification()),
                    dialog.C(),
                    (Type) dialog.z(),
                    dialog.B());

                String columnID = null;
                if (expressionPropertyName != null) {
                    progressMonitor.setDescription(TablesResources.getString("ADDING_COLUMN"));
                    // The column ID is derived from the returned property name, so the column
                    // matches the property that was actually created.
                    columnID = GenericTableManager.getColumnIDByPropertyName(expressionPropertyName);
                    //Add a column for this new property
                    table.addColumn(columnID, false);
                }
                TableImplUtils.endUpdate(table, previousState);

                // The refresh runs only after the update section is closed, and only if a column
                // was added.
                if (columnID != null) {
                    updateColumn(columnID);
                }
            }, DialogResource.getString("UPDATE_", new Object[]{DialogResource.getString("TRACEABILITY")}), false);
        }
    }

    /**
     * Deferred with invokeLater so the row updates and row-height recalculation run on the Swing
     * event thread. If no column with this ID exists by then, nothing happens.
     */
    private void updateColumn(String id) {
        SwingUtilities.invokeLater(() -> {
            MultiplePropertyTable propertyTable = table.getPropertyTable();
            PropertyColumn column = TableUtils.getColumn(propertyTable, id);
            if (column != null) {
                // Each row recomputes its cell for the new column, then row heights are
                // recalculated because new cell contents can change them.
                table.getAllRows().forEach(row -> row.update(column));
                propertyTable.calculateRowHeights();
            }
        });
    }

    @Override
    public void updateState() {
        // Needs both an editable diagram element and, by GenericTableHelper, a specified element
        // type or a non-empty table.
        setEnabled(table.getDiagramElement().isEditable() &&
                GenericTableHelper.isElementTypeSpecifiedOrTableNotEmpty(table));
    }

}
