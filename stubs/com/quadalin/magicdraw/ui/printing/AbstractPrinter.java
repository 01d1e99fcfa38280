/* Stand-in for the host's UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.printing;

public class AbstractPrinter {
    /** Nothing is printed here. */
    public static boolean isPrinting() { return false; }
}
