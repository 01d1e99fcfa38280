/* Stand-in for the host's project descriptor (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core.project;

public class ProjectDescriptor {
    private final String name;

    public ProjectDescriptor(String name) { this.name = name; }

    public String getName() { return name; }
}
