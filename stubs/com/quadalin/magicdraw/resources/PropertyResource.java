/* Stand-in for the host's resources (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.resources;

/** The host's property names are not available: a key answers with itself. */
public class PropertyResource {
    public static String getString(String key) { return key; }
}
