/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

/** Renderer and editor of several chosen values (shown as a list). */
public class QChoiceListEditorRenderer extends ElementListEditorRenderer {
}
