/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import com.quadalin.magicdraw.properties.Property;

/** A renderer that may show a prefix before the cell text. */
public interface TextPrefixRenderer {
    String getTextPrefix();
    default boolean isShowTextPrefix(Property property) { return getTextPrefix() != null; }
}
