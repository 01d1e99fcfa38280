/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

/** Editor of a cell referencing an element. */
public class ReferencedElementEditor extends ElementEditor {
}
