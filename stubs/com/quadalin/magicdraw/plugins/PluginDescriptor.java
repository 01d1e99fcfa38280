/* Stand-in for the host's plug-in descriptor (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.plugins;

/** What a plug-in is: ID, name, version, and the class to load. */
public class PluginDescriptor {
    private final String id;
    private final String name;
    private final String version;
    private final String className;

    public PluginDescriptor(String id, String name, String version, String className) {
        this.id = id;
        this.name = name;
        this.version = version;
        this.className = className;
    }

    public String getID() { return id; }
    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getClassName() { return className; }
}
