/* Stand-in for the host's object filter of element selection dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

public class DefaultObjectFilter {
    public boolean accept(Object object) { return true; }
}
