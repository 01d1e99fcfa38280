/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

/** Element list renderer and editor of Q properties. */
public class QElementListEditorRenderer extends ElementListEditorRenderer {
}
