/* Stand-in for the host's required plug-in info (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.plugins;

public class RequiredPluginInfo {
    private final String id;
    private final String name;

    public RequiredPluginInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getID() { return id; }
    public String getName() { return name; }
}
