/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import com.quadalin.magicdraw.properties.Property;

import javax.swing.Icon;

/** A renderer that may show an icon beside the cell text. */
public interface IconableRenderer {
    Icon getIcon();
    default boolean isShowIcon() { return true; }
    default boolean isShowIcon(Property property) { return isShowIcon(); }
}
