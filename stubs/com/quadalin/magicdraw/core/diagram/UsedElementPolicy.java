/* Stand-in for the host's used-element policy (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core.diagram;

public enum UsedElementPolicy {
    PERSISTENT, ALL
}
