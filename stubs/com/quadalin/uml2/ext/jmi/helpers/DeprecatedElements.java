/* Stand-in for the host's model helpers (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.helpers;

/** No metaclass of the stand-in is deprecated. */
public class DeprecatedElements {
    public static boolean isDeprecated(java.lang.Class<?> type) { return false; }
}
