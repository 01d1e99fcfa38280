/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

/** Shows an instance value holding an enumeration literal as text. */
public class InstanceValueEnumerationRenderer extends HTMLStringEditorRenderer {
}
