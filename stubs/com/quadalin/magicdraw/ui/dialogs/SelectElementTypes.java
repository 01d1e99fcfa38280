/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs;

import java.util.Collection;

/**
 * Types for an element selection dialog: displayed, selectable, creatable and restricted. Entries
 * are java metaclass interfaces, metaclass or stereotype elements.
 */
public class SelectElementTypes {
    public final Collection<?> display, select, create, restricted;

    public SelectElementTypes(Collection<?> display, Collection<?> select, Collection<?> create, Collection<?> restricted) {
        this.display = display; this.select = select; this.create = create; this.restricted = restricted;
    }
}
