/* Stand-in for the host's product feature (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core;

public class Feature {
    private final String id;
    private final String helpLink;

    public Feature(String id, String helpLink) {
        this.id = id;
        this.helpLink = helpLink;
    }

    public String getID() { return id; }

}
