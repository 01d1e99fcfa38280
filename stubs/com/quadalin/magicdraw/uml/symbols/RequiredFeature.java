/* Stand-in for the host's required feature (plug-in and product features a diagram type needs) (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.symbols;

import com.quadalin.magicdraw.core.Feature;
import com.quadalin.magicdraw.plugins.RequiredPluginInfo;

import java.util.ArrayList;
import java.util.Collection;

/** External form: "pluginID|pluginName". */
public class RequiredFeature {
    private final RequiredPluginInfo plugin;
    private final Collection<Feature> features;

    public RequiredFeature(RequiredPluginInfo plugin, Collection<Feature> features) {
        this.plugin = plugin;
        this.features = features;
    }

    public static RequiredFeature createFromExternalString(String s) {
        String[] parts = s.split("\\|", 2);
        return new RequiredFeature(new RequiredPluginInfo(parts[0], parts.length > 1 ? parts[1] : parts[0]), new ArrayList<>());
    }

    public String getExternalizableString() { return plugin.getID() + "|" + plugin.getName(); }

    public RequiredPluginInfo getRequiredPlugin() { return plugin; }

    public Collection<Feature> getRequiredFeatures() { return features; }
}
