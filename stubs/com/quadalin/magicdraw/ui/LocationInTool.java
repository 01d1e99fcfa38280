/* Stand-in for the host's action location in tool (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

public enum LocationInTool {
    diagram_context_menu, browser_context_menu
}
