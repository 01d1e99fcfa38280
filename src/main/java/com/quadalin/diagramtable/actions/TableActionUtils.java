package com.quadalin.diagramtable.actions;

import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableElementFilter;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableSelectionManager;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.generictable.GenericTableHelper;
import com.quadalin.magicdraw.actions.MDAction;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.magicdraw.uml.ModelElementWrapper;
import com.quadalin.magicdraw.valuesetters.ElementValueSetter;
import com.quadalin.uml2.ext.jmi.helpers.DeprecatedElements;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.jmi.reflect.ModelReflection;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.interactions.mdbasicinteractions.Message;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

/**
 * This is utility class meant for Table Actions.
 *
 * @deprecated Magic Draw internal API
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableActionUtils {
    
    /**
     * Returns collection of {@code ModelElementWrapper} of element types in table based on element filters. Excludes
     * the right element based on excluding filters
     *
     * @param table table element
     * @param exclude elements based on that it is not included in the list.
     * @return list of ModelElementWrapper, never null
     *
     * @deprecated Magic Draw internal API
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<ModelElementWrapper> getWrappers(Table table, Function<ModelElementWrapper, Boolean> exclude) {
        // Type and stereotype filters are gathered into sets, so a type named by several filters
        // adds only one wrapper.
        Collection<Class> filteredElementTypes = new HashSet<>();
        Collection<Classifier> filteredStereotypes = new HashSet<>();
        for (TableElementFilter filter : table.getSettings().getElementFilters(table.getDiagramElement())) {
            Stereotype stereotype = filter.getStereotype();
            if (stereotype != null) {
                filteredStereotypes.add(stereotype);
                // A non-strict filter also admits every stereotype derived from this one, found
                // recursively; a strict filter admits only the stereotype itself.
                if (!filter.isClassTypeStrict()) {
                    filteredStereotypes.addAll(ModelHelper.getDerivedClassifiersRecursively(stereotype));
                }
            }
            // A filter may set both a stereotype and a class type, so both checks run for each
            // filter rather than one or the other.
            Class aClass = filter.getClassType();
            if (aClass != null) {
                filteredElementTypes.add(aClass);
                if (!filter.isClassTypeStrict()) {
                    // For a non-strict filter the subtypes of the class type are admitted as well,
                    // in the same way as derived stereotypes above.
                    filteredElementTypes.addAll(ClassTypes.getSubtypes(aClass, false));
                }
            }
        }
        List<ModelElementWrapper> wrappers = new ArrayList<>();
        // With no type or stereotype in any filter, every non-relationship element type and every
        // stereotype in the project is offered. The HashSet removes duplicates between the two
        // groups before they are copied into the list.
        if (filteredElementTypes.isEmpty() && filteredStereotypes.isEmpty()) {
            Collection<ModelElementWrapper> allWrappers = new HashSet<>();
            allWrappers.addAll(getWrappersForElements());
            allWrappers.addAll(getWrappersForStereotypedElements(Project.getProject(table.getDiagramElement())));
            wrappers.addAll(allWrappers);
        } else {
            // This assignment replaces the list with the one made by the stream. Types without a
            // wrapper are dropped by the null filter, so the result can be shorter than the filter
            // set.
            wrappers = filteredElementTypes.stream()
                    .map(ModelElementWrapper::getWrapper)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
            for (Classifier stereotype :  filteredStereotypes) {
                // The set holds Classifier only because derived classifiers are added to it. Every
                // entry is expected to be a Stereotype, and any other classifier would fail this
                // cast.
                ModelElementWrapper modelElementWrapper = ModelElementWrapper.getWrapper((Stereotype) stereotype);
                if (modelElementWrapper != null) {
                    wrappers.add(modelElementWrapper);
                }
            }
        }
        // The index is stepped back after each removal so the element that shifts into the freed
        // slot is also tested. Each removal shifts the tail, so the loop is quadratic in the worst
        // case.
        for (int i = 0; i < wrappers.size(); ++i) {
            if (exclude.apply(wrappers.get(i))) {
                wrappers.remove(i);
                --i;
            }
        }
        // Sorting by element class name gives a stable menu order, because the sets above have no
        // defined iteration order.
        wrappers.sort(Comparator.comparing(ModelElementWrapper::getElementClassName));
        return wrappers;
    }
    
    private static List<ModelElementWrapper> getWrappersForElements() {
        // Relationship types are left out of the default list. Only plain element types are
        // offered when no filter is set.
        return ModelElementWrapper.getWrappers(ClassTypes.getSubtypes(Element.class).stream().filter(c -> !ClassTypes
                .isRelationship(c)).collect(Collectors.toList()));
    }
    
    private static List<ModelElementWrapper> getWrappersForStereotypedElements(Project project) {
        return ModelElementWrapper.getWrappers(StereotypesHelper.getAllStereotypes(project));
    }

    /**
     * Returns is given class type can be added to table
     *
     * @param aClass class
     * @return true if element can be added to the table, otherwise false
     *
     * @deprecated Magic Draw internal API
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean canAddToTable(Class aClass) {
        // A type can be added only if it is concrete, not a relationship, not deprecated, and not
        // Message. Message is excluded by name even though it passes the other checks.
        return !(ClassTypes.isRelationship(aClass) || DeprecatedElements.isDeprecated(aClass) ||
                ModelReflection.getInstance(null).isAbstract(aClass) || Message.class == aClass);
    }

    /**
     * Maps the given wrappers to actions, skipping wrappers without an action.
     *
     * @param wrappers wrappers to use
     * @param wrapperToAction action that creates a menu action to add new element.
     * @return Collection of actions to put into the sub-menu
     *
     * @deprecated Magic Draw internal API
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<NMAction> getWrapperActions(Collection<ModelElementWrapper> wrappers,
                                                   Function<ModelElementWrapper, MDAction> wrapperToAction) {
        // A null result from the mapping function means the wrapper has no action, and it is
        // skipped rather than placed in the menu.
        return wrappers.stream().map(wrapperToAction).filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * Returns selected element or null, unless exactly one row is selected.
     *
     * @param table table with selection
     * @return selected element or null
     *
     * @deprecated Magic Draw internal API
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Element getSelectedElement(Table table) {
        List<DiagramTableRow> selectedRows = TableSelectionManager.getSelectedRows(table);
        // With zero rows or several rows selected, null is returned, so callers must handle null.
        return selectedRows.size() == 1 ? selectedRows.get(0).getElement() : null;
    }

    /**
     * Returns element where new element can be added, that is the owner of the table's diagram.
     *
     * @param table table with diagram
     * @return element owner of the newly created element.
     *
     * @deprecated Magic Draw internal API
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Element getOwnerOfNewElement(Table table) {
        // The default owner set for the table's rows comes first; else the diagram's owner (null when none).
        Object defaultOwner = TableSaveLoadManager.loadFirstTagValue("defaultRowElementsOwner", table);
        return defaultOwner instanceof Element ? (Element) defaultOwner : table.getDiagramElement().getOwner();
    }

    /**
     * Returns is table contains query is containment query
     *
     * @param table table with query and possibility for expressions
     * @return true if is containment query
     *
     * @deprecated Magic Draw internal API
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isContainmentQuery(Table table) {
        // A table with no stored query counts as a containment query.
        return TableSaveLoadManager.getQuery(table) == null;
    }

    /**
     * Return is nesting supported by table.
     * 
     * @param expressionValueSetter value setter from the {@link GenericTableHelper} or null
     * @return true if nesting is supported, otherwise false
     * 
     * @deprecated Magic Draw internal API
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isNestingSupported(@CheckForNull ElementValueSetter expressionValueSetter) {
        return expressionValueSetter != null;
    }

    /**
     * Return is nesting supported by table.
     * 
     * @param table {@code Table}
     * @return true if nesting is supported otherwise false
     * 
     * @deprecated Magic Draw internal API
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isNestingSupported(Table table) {
        // List display mode never supports nesting. In other modes, nesting needs either a
        // containment query or an expression value setter.
        return isDisplayModeNotList(table) && (isContainmentQuery(table)
                || isNestingSupported(GenericTableHelper.getExpressionValueSetter(table)));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isDisplayModeNotList(Table table) {
        // The display mode is compared with the literal "List". A null mode therefore counts as
        // "not list".
        return !"List".equals(TableSaveLoadManager.getDisplayMode(table));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableActionUtils() {
    }
}
