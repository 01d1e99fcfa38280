/*
 * Registers a feature that marks projects containing any diagram whose saved table query is a
 * build-hierarchy expression. The register method passes two callbacks to UnsupportedFeatureUtils:
 * a factory that builds the feature with its help link, and a predicate that scans a project's
 * diagrams. The class keeps no mutable state.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.core.Feature;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.expressions.specification.ExpressionSpecificationUtil;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.magicdraw.utils.UnsupportedFeatureUtils;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class CustomHierarchyInTableFeature {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String FEATURE_ID = "Custom Hierarchy in Table";
    private static final String HELP_ID = "Displaying+row+elements+hierarchically";
    private static final String VERSION = "19.0 SP3";

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public CustomHierarchyInTableFeature() {
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void register() {
        // Method references are passed instead of computed results, so the feature is built and
        // the project scanned only when the utility invokes them.
        UnsupportedFeatureUtils.register(CustomHierarchyInTableFeature::createFeature, CustomHierarchyInTableFeature::hasProjectCustomHierarchyTable);
    }

    private static boolean hasProjectCustomHierarchyTable(Project project) {
        // anyMatch stops at the first matching diagram, and a project with no diagrams yields
        // false.
        return project.getDiagrams().stream().map(DiagramPresentationElement::getDiagram)
                .anyMatch(diagram -> ExpressionSpecificationUtil.isBuildHierarchyExpression(TableSaveLoadManager.getQuery(diagram)));
    }

    private static Feature createFeature() {
        // The help link is built from the help ID, feature ID and version constants, and
        // FEATURE_ID also names the feature below.
        String helpLink = UnsupportedFeatureUtils.createFeatureHelpLink("MD", HELP_ID, FEATURE_ID, VERSION);
        return UnsupportedFeatureUtils.createFeature(helpLink, FEATURE_ID);
    }
}
