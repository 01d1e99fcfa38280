/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

/** Gives a column its shown name. */
public interface NameProvider {
    String getName();
}
