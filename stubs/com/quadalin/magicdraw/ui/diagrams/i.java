/* Stand-in for the host's diagram descriptor module reference (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams;

import java.io.File;
import java.util.Set;

/** A module (used project) a diagram type needs: name, root element IDs, location. */
public class i {
    private final String name;
    private final Set<String> rootIds;
    private final File location;

    public i(String name, Set<String> rootIds, File location) {
        this.name = name;
        this.rootIds = rootIds;
        this.location = location;
    }

    public String s() { return name; }
    public Set<String> t() { return rootIds; }
    public File u() { return location; }
}
