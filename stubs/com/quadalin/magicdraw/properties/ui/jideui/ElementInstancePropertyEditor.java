/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

/** Renderer and editor of instance values (shown as a list). */
public class ElementInstancePropertyEditor extends QElementListEditorRenderer {
}
