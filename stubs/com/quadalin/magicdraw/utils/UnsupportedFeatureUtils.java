/* Stand-in for the host's utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.utils;

import com.quadalin.magicdraw.core.Feature;
import com.quadalin.magicdraw.core.Project;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** Features a project may use that older versions do not support. */
public class UnsupportedFeatureUtils {
    private static final List<Supplier<Feature>> FEATURES = new ArrayList<>();
    private static final List<Predicate<Project>> USED = new ArrayList<>();

    public static void register(Supplier<Feature> feature, Predicate<Project> usedIn) {
        FEATURES.add(feature);
        USED.add(usedIn);
    }

    /** The registered features the project uses. */
    public static List<Feature> getUsedFeatures(Project project) {
        List<Feature> out = new ArrayList<>();
        for (int i = 0; i < FEATURES.size(); i++) if (USED.get(i).test(project)) out.add(FEATURES.get(i).get());
        return out;
    }

    public static String createFeatureHelpLink(String product, String helpId, String featureId, String version) {
        return "<a href=\"" + product + ":" + helpId + "\">" + featureId + "</a> (" + version + ")";
    }

    public static Feature createFeature(String helpLink, String featureId) { return new Feature(featureId, helpLink); }
}
