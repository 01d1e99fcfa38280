package com.quadalin.instancetable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.uml.index.MetaType;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Class manages instance table's tag values holding the information about
 * selected classifiers in table.<br>
 * Also, classifiers selection is saved in the diagram.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableSaveLoadManager {
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceTableSaveLoadManager() {
    }

    /**
     * Returns classifiers, which were previously set for this table.
     *
     * @param table For which classifiers are returned.
     * @return classifiers which were previously set for this table.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<Classifier> getTableClassifiers(@CheckForNull Table table) {
        if (table != null) {
            // The table settings are cast to InstanceTableSettings, so a table with other settings
            // fails here with ClassCastException.
            return getTableClassifiers(table.getDiagramElement(), (InstanceTableSettings) table.getSettings());
        }
        // A null table yields an immutable empty list, unlike the mutable lists returned
        // otherwise.
        return Collections.<Classifier>emptyList();
    }

    /**
     * Method obtains information about selected classifiers in the instance
     * table. Loaded classifiers are cached per diagram.
     *
     * @param diagram     The diagram instance table is or will be.
     * @param tableSetups The {@link InstanceTableSettings} object to retrieve classifier type
     *                    from.
     * @return The classifiers list.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public static List<Classifier> getTableClassifiers(Diagram diagram, InstanceTableSettings tableSetups) {
        // A cached list is returned as is, so callers share it; a non-null cache entry, even an
        // empty one, skips reloading the tag value.
        List<Classifier> result = InstanceTableClassifiersCache.getClassifiers(diagram);
        if (result == null) {
            result = new ArrayList<>();
            List<?> elements = TableSaveLoadManager.loadTagValue("classifiers", diagram);

            // An empty tag value is never cached, so every call on a diagram without stored
            // classifiers reads the tag value again and returns a fresh empty list.
            if (!elements.isEmpty()) {
                MetaType tableType = tableSetups.getClassifierType(Project.getProject(diagram));
                // Stored values are cast to Element unchecked; only those compatible with the
                // table's current classifier type are kept, so values stored under another type
                // are dropped from the result.
                for (Element element : (List<? extends Element>) elements) {
                    if (tableType.isElementCompatibleWith(element)) {
                        result.add((Classifier) element);
                    }
                }
                // The filtered list is cached, so later changes to the table's classifier type are
                // not reflected until the cache entry for this diagram is replaced.
                InstanceTableClassifiersCache.addClassifiers(diagram, result);
            }
        }
        return result;
    }

    /**
     * Collects all specific classifiers from given table classifiers and return
     * them. Result will contain classifiers which are directly in table
     * classifiers list and inheritors of them.
     *
     * @param table The table for which classifiers are returned.
     * @return The list specific classifiers among instance classifiers.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public static List<Classifier> collectSpecificTableClassifiers(Table table) {
        return collectSpecificTableClassifiers(table.getDiagramElement(), (InstanceTableSettings) table.getSettings());
    }

    /**
     * Sets the "showUnitsOnColumn" property of the diagram table stereotype on the element.
     *
     * @param element     element to set the property on
     * @param units true if units should be shown on columns, false otherwise.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setShowUnitsOnColumn(Element element, boolean units) {
        // When the profile has no diagram table stereotype, nothing is written and the call has no
        // effect.
        Stereotype stereotype = MagicDrawProfile.getInstance(element).getDiagramTable();
        if (stereotype != null) {
            StereotypesHelper.setStereotypePropertyValue(element, stereotype, "showUnitsOnColumn", units);
        }
    }

    /**
     * Returns true if diagram is set to show units on it's column, otherwise - false
     *
     * @param element which is checked for the "showUnitsOnColumn" property of the diagram table stereotype.
     * @return true If the property is set to true.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isShowUnitsOnColumn(Element element) {
        Stereotype stereotype = MagicDrawProfile.getInstance(element).getDiagramTable();
        if (stereotype != null) {
            // Only a Boolean first value counts; a missing value or one of another type reads as
            // false.
            Object obj = StereotypesHelper.getStereotypePropertyFirst(element, stereotype, "showUnitsOnColumn");
            if (obj instanceof Boolean) {
                return (Boolean) obj;
            }
        }
        return false;
    }

    /**
     * Collects all specific classifiers from given table classifiers
     * and return them. Result will contain classifiers which are directly
     * in table classifiers list and inheritors of them.
     *
     * @param diagram     {@link Diagram} for which classifiers are collected.
     * @param tableSetups {@link InstanceTableSettings} the table settings.
     * @return The list specific classifiers among instance classifiers.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<Classifier> collectSpecificTableClassifiers(Diagram diagram, InstanceTableSettings tableSetups) {
        List<Classifier> result = new ArrayList<>();

        // Each direct classifier is added before its derived classifiers, so direct ones keep
        // their stored order with inheritors following; a classifier reachable twice can appear
        // more than once.
        for (Classifier classifier : getTableClassifiers(diagram, tableSetups)) {
            result.add(classifier);
            ModelHelper.collectDerivedClassifiersRecursively(result, classifier);
        }

        // drop abstract classifiers and those not matching the table's classifier type
        if (!result.isEmpty()) {
            // Filtering runs after derived classifiers are collected because inheritors may be
            // abstract or of another metatype even when their general classifier passed the check
            // in getTableClassifiers.
            final MetaType tableType = tableSetups.getClassifierType(Project.getProject(diagram));
            Iterator<Classifier> it = result.iterator();
            while (it.hasNext()) {
                Classifier classifier = it.next();
                // Abstract classifiers are removed because they cannot be instantiated as table
                // rows.
                if (classifier.isAbstract() || !tableType.isElementCompatibleWith(classifier)) {
                    it.remove();
                }
            }
        }

        return result;
    }

    /**
     * Stores classifiers on table.
     *
     * @param table       The table on which classifiers are written.
     * @param classifiers The classifiers to store on the table.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void saveTableClassifiers(Table table, List<Classifier> classifiers) {
        // Classifiers are saved under the same "classifiers" tag that getTableClassifiers loads;
        // the per-diagram cache is not cleared here, so a cached list may still be returned after
        // saving.
        TableSaveLoadManager.saveStereotypeValue(table, "classifiers", classifiers);
    }

    /**
     * Removes classifiers for table from stereotype property.
     *
     * @param table The table for which classifiers will be removed.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void removeTableClassifiers(Table table) {
        TableSaveLoadManager.removeStereotypeValue(table, "classifiers");
    }

    /**
     * Stores classifiers on given diagram.
     *
     * @param diagram     The diagram on which classifiers are written.
     * @param classifiers The classifiers to store on the table.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void saveTableClassifiers(Element diagram, List<Classifier> classifiers) {
        TableSaveLoadManager.saveStereotypeValue(diagram, "classifiers", classifiers);
    }

    /**
     * Returns the column ordering IDs stored on the given diagram that belong to
     * instance or instance value columns.
     *
     * @param diagram The diagram whose column ordering IDs are read.
     * @return String ids of all existing instance table column.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public static List<String> getInstanceColumnOrderingIds(Element diagram) {
        // The stored ordering is copied first so that removing entries does not alter the list
        // returned by TableSaveLoadManager.
        final List<String> ids = new ArrayList<>(TableSaveLoadManager.getColumnOrderingIds(diagram));
        Iterator<String> iterator = ids.iterator();
        while (iterator.hasNext()) {
            String columnId = iterator.next();
            // Only IDs prefixed "IColumn:" or "INColumn:" are kept; relative order is preserved,
            // so "IColumn:a", "name", "INColumn:b" yields "IColumn:a", "INColumn:b".
            if (!(columnId.startsWith("IColumn:") || columnId.startsWith("INColumn:"))) {
                iterator.remove();
            }
        }
        return ids;
    }
}
