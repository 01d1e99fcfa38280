package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.rows.DiagramTableRowFinder;
import com.quadalin.diagramtableimpl.DiagramTableImpl;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.ui.ElementFilter;
import com.quadalin.magicdraw.ui.diagrams.scope.DynamicScopeElementProvider;
import com.quadalin.magicdraw.ui.diagrams.scope.ScopeHelper;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Contains methods for processing excluded and additional elements of table data.
 */
@InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
@Deprecated
public class AdditionalExcludedElementsHandler
{
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public AdditionalExcludedElementsHandler()
    {
    }

    /**
     * Removes elements contained in the rows to be removed from the table's scope.
     *
     * @param table      the table which presents the rows to be removed.
     * @param rows       <code>Collection</code> of rows to be removed. May not be <code>null</code>.
     * @param addToExcluded Tells whether the elements that were removed from the scope should be added to excluded.
     *
     * @throws NullPointerException if table or rows collection are <code>null</code>.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public static void removeRowElementsFromScope(Table table, Collection<? extends DiagramTableRow> rows, boolean addToExcluded)
    {
        Collection<Element> remainingElements = getElementsToRemove(table, rows);

        if (!remainingElements.isEmpty())
        {
            removeElementsFromScope(table, remainingElements, addToExcluded);
        }
    }

    /**
     * Finds and returns elements that can be removed from the diagram table.
     *
     * @param table      a <code>Table</code> instance, which represents a table in which want to remove some rows.
     * @param rowsToDelete <code>Collection</code> of <code>DiagramRow</code>, which should be removed.
     * May not be <code>null</code>.
     *
     * @return <code>Collection<Element></code> which contains elements that can be removed
     */
    private static Collection<Element> getElementsToRemove(Table table, Collection<? extends DiagramTableRow> rowsToDelete)
    {
        List<DiagramTableRow> remaining = new ArrayList<DiagramTableRow>(table.getAllRows());
        // Rows being deleted, and rows showing the same elements as one of them, are dropped so
        // their elements do not count as still in use.
        remaining.removeAll(rowsToDelete);

        remaining.removeIf(diagramRow -> rowsToDelete.stream().anyMatch(row -> row.isRowOfTheSameElements(diagramRow)));

        DiagramTableRowFinder finder = new DiagramTableRowFinder(remaining);
        // Only elements shown by no remaining row are removed, so an element shared with a kept
        // row stays in scope.
        return finder.getNotUsedElements(TableUtils.getRowElements(rowsToDelete));
    }

    /**
     * Removes specified elements from table's scope.
     *
     * @param table  A  <code>Table</code>.
     * @param elements   A <code>Collection</code> of elements to be removed.
     * @param addToExcluded Tells whether the elements that were removed from the scope should be added to excluded.
     *
     * @throws NullPointerException if table or elements collection are <code>null</code>.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public static void removeElementsFromScope(Table table, Collection<Element> elements, boolean addToExcluded)
    {
        Project project = Project.getProject(table.getDiagramElement());
        Collection<Element> nonDisposedElements = filterDisposed(elements, project);
        if (nonDisposedElements.isEmpty())
        {
            // There is no elements to remove
            return;
        }
        String description = TablesResources.getString("REMOVE_ROWS");
        // All changes to the additional and excluded lists run in one session so they are undone
        // together.
        SessionManager.getInstance().executeInsideSession(project, description, () ->
        {
            Collection<Element> additionalElements = TableSaveLoadManager.getAdditionalElements(table);
            Collection<Element> additionalToRemove = new ArrayList<>(nonDisposedElements);
            additionalToRemove.retainAll(additionalElements);
            DynamicScopeElementProvider scopeProvider = table.getScopeElementProvider();
            // Additional elements outside the dynamic scope leave the table just by being dropped
            // from the additional list, so they are not also added to excluded.
            additionalToRemove.forEach(proxy -> {
                if (!scopeProvider.inScope((Element) proxy))
                {
                    nonDisposedElements.remove(proxy);
                }
            });
            // Every removed element that was additional leaves the additional list, whether or not
            // it is in scope.
            additionalElements.removeAll(additionalToRemove);
            TableSaveLoadManager.setAdditionalElements(table, additionalElements);
            // Add elements to excluded list if requested.
            if (addToExcluded && !nonDisposedElements.isEmpty())
            {
                final List<Element> excluded = new ArrayList<>(TableSaveLoadManager.getExcludedElements(table));
                // The last argument false is passed to CollectionUtils.append when merging into
                // the excluded list.
                CollectionUtils.append(excluded, nonDisposedElements, false);
                TableSaveLoadManager.setExcludedElements(table, excluded);
            }
        });
    }

    /**
     * Returns sublist of elements that are from project that has not been disposed.
     *
     * @param elements input list, cannot be <code>null</code>.
     *
     * @return sublist (not <code>null</code>).
     *
     * @throws NullPointerException if elements are <code>null</code>.
     */
    private static Collection<Element> filterDisposed(Collection<Element> elements, Project project)
    {
        return elements.stream().filter(element -> !project.isDisposed(element)).collect(Collectors.toList());
    }

    /**
     * Discards unused additional elements stored in the table model for this table.
     *
     * @param table  a <code>Table</code> instance, whose set of elements should be cleared.
     * @param rows the {@link DiagramTableRow row's} holding elements which should be used as a base during cleanup
     *                   of table elements.
     *
     * @throws NullPointerException if table is <code>null</code>.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public static void discardUnusedAdditionalElements(DiagramTableImpl table, Collection<DiagramTableRow> rows)
    {
        Collection<Element> added = TableSaveLoadManager.getAdditionalElements(table);
        if (added.isEmpty())
        {
            // there are no additionally added elements
            return;
        }
        Collection<Element> elementsToRemove = new HashSet<>(added);

        // Only elements of rows holding more than one element and present in the additional list
        // are passed to the unused-element search.
        Collection<Element> unused = TableRowsHelper.getElementsUnusedInRows(
                rows.stream().map(DiagramTableRow::getAllElements)
                        .filter(l -> l.size() > 1)
                        .flatMap(Collection::stream)
                        .filter(elementsToRemove::contains).collect(Collectors.toSet()), table);
        // The list is saved only when something is unused, so a table with nothing to drop is not
        // modified.
        if (!unused.isEmpty())
        {
            elementsToRemove.removeAll(unused);
            TableSaveLoadManager.setAdditionalElements(table, elementsToRemove);
        }
    }

    /**
     * Removes {@link Element elements} that are disposed, or are not in the table's scope.
     *
     * @param table a <code>Table</code> instance.
     *
     * @throws NullPointerException if table is <code>null</code>.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public static void removeDisposedAndOutOfScopeElements(Table table)
    {
        final Diagram diagram = table.getDiagramElement();
        List<String> rowElementIDs = TableSaveLoadManager.getRowElementIDs(diagram);
        if (rowElementIDs.isEmpty())
        {
            return;
        }
        Project project = Project.getProject(diagram);
        Collection<Element> scope = table.getScopeElementProvider().getElements();
        // The stored IDs are rewritten only if some were removed; an ID whose element is gone or
        // out of scope is dropped.
        if (rowElementIDs.removeIf(id -> !inScope(id, project, scope)))
        {
            TableSaveLoadManager.setRowElementIDs(diagram, rowElementIDs);
        }
    }

    private static boolean inScope(String id, Project project, Collection<Element> scope)
    {
        // get instance if it is "live" and contains to scope
        BaseElement newInstance = project.getElementByID(id);
        // A null lookup fails the instanceof test, so a deleted element counts as out of scope.
        return newInstance instanceof Element && scope.contains(newInstance);
    }

    /**
     * Adds provided elements into scope if they are not in the scope.
     *
     * @param table       a <code>Table</code> which represents a table where add elements into the scope.
     * @param rowsToAdd a <code>Collection</code> with diagram rows which elements should be added.
     * May not be <code>null</code>.
     *
     * @throws NullPointerException if any of arguments is <code>null</code>.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public static void addRowElementsToScope(Table table, Collection<? extends DiagramTableRow> rowsToAdd)
    {
        Collection<Element> elements = TableUtils.getRowElements(rowsToAdd);

        addElementsToScope(elements, table);
    }

    /**
     * Adds provided elements into scope if they are not in the scope.
     *
     * @param elements a <code>Collection</code> with <code>elements</code> to be added.
     *                 May not be <code>null</code>.
     * @param table    a <code>Table</code> to be checked.
     *                 May not be <code>null</code>.
     *
     * @throws NullPointerException if any of arguments is <code>null</code>.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public static void addElementsToScope(Collection<Element> elements, Table table)
    {
        Collection<Element> excludedElements = TableSaveLoadManager.getExcludedElements(table);
        // Elements being added are taken out of a copy of the excluded list; storeExcluded is true
        // only if any were excluded.
        Collection<Element> action1 = new ArrayList<>(excludedElements);
        boolean storeExcluded = action1.removeAll(elements);
        DynamicScopeElementProvider scopeProvider = table.getScopeElementProvider();
        // This changes the caller's collection: elements already in scope are removed so they are
        // not stored as additional.
        elements.removeAll(scopeProvider.getElements());
        // An excluded element that is in the dynamic scope comes back by leaving the excluded
        // list, so it is not also added as additional.
        elements.removeIf(element -> excludedElements.contains(element) && scopeProvider.inScope(element));
        // With nothing to un-exclude and nothing to add, no session is opened.
        if (!storeExcluded && elements.isEmpty())
        {
            return;
        }
        Project project = Project.getProject(table.getDiagramElement());
        String description = TablesResources.getString("ADD_ROWS");
        SessionManager.getInstance().executeInsideSession(project, description, () ->
        {
            if (storeExcluded)
            {
                // removes from excluded
                TableSaveLoadManager.setExcludedElements(table, action1);
            }
            if (!elements.isEmpty())
            {
                List<Element> additionalElements = TableSaveLoadManager.getAdditionalElements(table);
                additionalElements.addAll(elements);
                TableSaveLoadManager.setAdditionalElements(table, additionalElements);
            }
        });
    }

    /**
     * Removes excluded and additional elements in table that are not accepted by the element type filter.
     *
     * @param table   a  <code>Table</code>.
     * @param classes a <code>Collection</code> of element types which should match updated scope extension.
     * @param allow   tells whether to treat specified types as targets or constraints.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public static void updateByElementTypes(Table table, Collection<Element> classes, boolean allow)
    {
        Collection<Element> elements = TableSaveLoadManager.getExcludedElements(table);
        Collection<Element> ext = TableSaveLoadManager.getAdditionalElements(table);
        if (elements.isEmpty() && ext.isEmpty())
        {
            // nothing extra to process
            return;
        }
        ElementFilter filter = ScopeHelper.createElementTypeFilter(classes, allow);
        // Each list is saved only when the filter removed something from it, so unchanged lists
        // are not written back.
        if (elements.removeIf(element -> !filter.accept(element)))
        {
            // changes made, override origin
            TableSaveLoadManager.setExcludedElements(table, elements);
        }

        if (ext.removeIf(item -> !filter.accept(item)))
        {
            // changes made, override origin
            TableSaveLoadManager.setAdditionalElements(table, ext);
        }
    }




}
