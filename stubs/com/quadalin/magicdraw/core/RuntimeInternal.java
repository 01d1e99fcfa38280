/* Stand-in for the host's runtime information (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core;

public class RuntimeInternal {
    public boolean isMacOS() { return false; }
}
