/* Stand-in for the host's plug-ins helper (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.plugins;

import java.util.LinkedHashMap;
import java.util.Map;

/** The plug-ins loaded by the stand-in host, by ID. */
public class PluginsHelper {
    private static final Map<String, Plugin> LOADED = new LinkedHashMap<>();

    /** Makes the plug-in class named by the descriptor, sets its descriptor and calls init() when it is supported. */
    public static synchronized Plugin loadPlugin(PluginDescriptor descriptor) throws ReflectiveOperationException {
        Plugin plugin = (Plugin) Class.forName(descriptor.getClassName()).getDeclaredConstructor().newInstance();
        return loadPlugin(plugin, descriptor);
    }

    public static synchronized Plugin loadPlugin(Plugin plugin, PluginDescriptor descriptor) {
        plugin.setDescriptor(descriptor);
        if (!plugin.isSupported()) return null;
        plugin.init();
        LOADED.put(descriptor.getID(), plugin);
        return plugin;
    }

    public static synchronized boolean isPluginAvailable(String id) { return LOADED.containsKey(id); }

}
