/* Stand-in for the host's specification panels (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.specifications.panels;

/** A specification panel (named by the plug-in only as a parameter type). */
public class eb {
}
