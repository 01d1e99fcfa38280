/*
 * Works out which model types a diagram table lists, from the element filters in its settings or
 * from an override provider registered for its diagram type id. getTableTypes builds a working
 * list of stereotypes and metaclasses, can widen it with derived classifiers and then drop
 * abstract ones, and returns stereotypes as they are and other entries through
 * getClassOfMetaClass. getTableElementTypes turns that mixed list back into model elements without
 * duplicates, and the remaining helpers read the include-subtypes option or reduce mixed type
 * collections for selecting and creating elements. The override providers sit in one static map
 * shared by every caller.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.TableSettingsRegistry;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manager for types that can be added to table. Manager mainly used for validating table types.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableTypesManager {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableTypesManager() {
    }

    /**
     * Keyed by diagram type id; consulted by getTableTypes only when its usePriorTypes argument is
     * true.
     */
    private static Map<String, TableElementFiltersProvider> mPriorTableElementTypesProviders
            = new HashMap<String, TableElementFiltersProvider>();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void addPriorTableElementFiltersProvider(String diagramTypeId, TableElementFiltersProvider provider) {
        // put replaces any provider already registered for the same diagram type id, so the last
        // registration wins.
        mPriorTableElementTypesProviders.put(diagramTypeId, provider);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<Element> getTableElementTypes(Table table) {
        // Goes through the two-argument overload, which passes false for both flags, so only the
        // settings' filters are used and no subtypes are added.
        return getTableElementTypes(table.getDiagramElement(), table.getSettings());
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<Element> getTableElementTypes(Table table, boolean collectSubtypes, boolean usePriorFilters) {
        return getTableElementTypes(table.getDiagramElement(), table.getSettings(), collectSubtypes, usePriorFilters);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<Element> getTableElementTypes(Diagram diagram, String diagramType) {
        // If the registry has no settings for diagramType, the null settings make getTableTypes
        // return an empty list, so the result is empty.
        return getTableElementTypes(diagram, TableSettingsRegistry.getInstance().getSettings(diagramType));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<Element> getTableElementTypes(Diagram diagram, TableSettings<? extends DiagramTableRow> settings) {
        return getTableElementTypes(diagram, settings, false, false);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<Element> getTableElementTypes(Diagram diagram, TableSettings settings, boolean collectSubtypes, boolean usePriorFilters) {
        // The LinkedHashSet keeps first-seen order and drops repeats, so two filters that resolve
        // to the same metaclass give one entry.
        Set<Element> typeSet = new LinkedHashSet<Element>();
        Project project = Project.getProject(diagram);

        List<Object> list = getTableTypes(diagram, settings, collectSubtypes, usePriorFilters);
        for (Object elementFilter : list) {
            if (elementFilter instanceof Stereotype) {
                typeSet.add((Stereotype)elementFilter);
            } else if (elementFilter instanceof Class) {
                // Java class entries are turned back into their metaclass element so the whole
                // result is a list of model elements.
                typeSet.add(StereotypesHelper.getMetaClassByClass(project, (Class)elementFilter));
            }
        }

        return new ArrayList<Element>(typeSet);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<Object> getTableTypes(Table table) {
        return getTableTypes(table.getDiagramElement(), table.getSettings(), false, false);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<Object> getTableTypes(Diagram diagram, TableSettings settings, boolean collectSubtypes, boolean usePriorTypes) {
        List<Object> result = new ArrayList<Object>();
        // With null settings no filter is read and the empty list is returned.
        if(settings != null) {
            Project project = Project.getProject(diagram);
            List<? extends TableElementFilter> elementFilters = null;
            // The override provider is asked only when requested; if none is registered for the
            // settings' diagram type id, or it returns null, the settings' own filters are used
            // instead.
            if (usePriorTypes) {
                TableElementFiltersProvider priorTableElementTypesProvider = mPriorTableElementTypesProviders.get(settings.getDiagramTypeId());
                if (priorTableElementTypesProvider != null) {
                    elementFilters = priorTableElementTypesProvider.getElementFilters(diagram);
                }
            }

            if (elementFilters == null) {
                elementFilters = settings.getElementFilters(diagram);
            }
            // Holds stereotypes and metaclasses together; derived classifiers are collected into
            // this same list while the filters are walked.
            List<com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class> superTypes = new ArrayList<com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class>();
            for (TableElementFilter elementFilter : elementFilters) {
                Stereotype stereotype = elementFilter.getStereotype();
                // A filter's stereotype takes precedence: continue skips its class type entirely.
                if (stereotype != null) {
                    superTypes.add(stereotype);
                    // Stereotypes are expanded whatever their abstractness, while metaclasses
                    // below are expanded only when abstract.
                    if (collectSubtypes) {
                        ModelHelper.collectDerivedClassifiersRecursively(superTypes, stereotype);
                    }
                    continue;
                }
                Class type = elementFilter.getClassType();
                if (type != null) {
                    com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class metaClassByClass =
                            StereotypesHelper.getMetaClassByClass(project, type);
                    if (metaClassByClass != null) {
                        superTypes.add(metaClassByClass);
                        // A concrete metaclass stays as the only entry for its filter. An abstract
                        // one with two concrete derived classes leaves three entries here and two
                        // after the abstract one is removed below.
                        if(metaClassByClass.isAbstract() && collectSubtypes) {
                            ModelHelper.collectDerivedClassifiersRecursively(superTypes, metaClassByClass);
                        }
                    }
                }
            }
            // Abstract types are removed only in this mode; without collectSubtypes an abstract
            // metaclass from a filter stays in the result.
            if(collectSubtypes) {
                //we do not need abstract types anymore:
                Iterator<com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class> classIt = superTypes.iterator();
                while (classIt.hasNext()) {
                    com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class next = classIt.next();
                    if (next.isAbstract()) {
                        // Iterator.remove deletes during the walk without a
                        // ConcurrentModificationException.
                        classIt.remove();
                    }
                }
            }
            // The returned list mixes Stereotype objects with whatever getClassOfMetaClass gives
            // for each metaclass, which is why it is typed List<Object>.
            for (com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class type : superTypes) {
                if (type instanceof Stereotype) {
                    result.add(type);
                } else {
                    result.add(StereotypesHelper.getClassOfMetaClass(type));
                }
            }
        }

        return result;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isIncludeSubtypesInScope(Table table) {
        return isIncludeSubtypesInScope(table.getDiagramElement(), table.getSettings());
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isIncludeSubtypesInScope(Diagram diagram, TableSettings<? extends DiagramTableRow> settings) {
        Boolean useSubtypes = settings.getOptionValue(diagram, "typesIncludeSubtypes", Boolean.class);
        // An option that is missing, which arrives as null, counts as false.
        return useSubtypes != null && useSubtypes;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Collection getTypesToSelect(Collection types) {
        // A HashSet merges duplicates, and the order of the input is not kept.
        Set result = new HashSet();
        for(Object type : types) {
            if(type instanceof Stereotype) {
                // A stereotype is replaced by the class types of its base classes rather than
                // added itself.
                result.addAll(ClassTypes.getClassTypesForStereotypeBaseClasses((Stereotype)type));
            }else if(type instanceof Class) {
                result.add(type);
            }else if(type instanceof TableElementFilter) {
                // A filter contributes both the base-class types of its stereotype and its own
                // class type.
                result.addAll(ClassTypes.getClassTypesForStereotypeBaseClasses(((TableElementFilter) type).getStereotype()));
                result.add(((TableElementFilter)type).getClassType());
            }
        }
        // Drops the null added when a filter has no class type.
        result.remove(null);
        return result;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Collection getTypesToCreateRestrict(Collection types) {
        // Unlike getTypesToSelect, stereotypes are kept as themselves instead of being expanded to
        // base-class types.
        Set result = new HashSet();
        for(Object type : types) {
            if(type instanceof Stereotype || type instanceof Class) {
                result.add(type);
            }else if(type instanceof TableElementFilter) {
                result.add(((TableElementFilter) type).getStereotype());
                result.add(((TableElementFilter) type).getClassType());
            }
        }
        // Drops the nulls added by filters that lack a stereotype or a class type.
        result.remove(null);
        return result;
    }
}
