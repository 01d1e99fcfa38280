/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import javax.swing.table.TableCellRenderer;

/** Runs rendering with the renderer's configuration in place (the stand-in has none). */
public final class f {
    private f() { }

    public static void a(TableCellRenderer renderer, Runnable rendering) { rendering.run(); }
}
