/* Stand-in for the host's string interning helper (not the real host API): written from the plug-in's calls. */
package com.quadalin.ci;

public class StringIntern {
    public static String optionalIntern(String s) { return s == null ? null : s.intern(); }
}
