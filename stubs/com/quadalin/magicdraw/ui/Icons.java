/* Stand-in for the host's icon constants (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.ui.ResizableIcon;

/** Every icon is a blank placeholder. */
public class Icons {
    public static final ResizableIcon COLLAPSETREE = new ResizableIcon();
    public static final ResizableIcon COLLAPSETREENODE = new ResizableIcon();
    public static final ResizableIcon COPY = new ResizableIcon();
    public static final ResizableIcon DELETE_MENU = new ResizableIcon();
    public static final ResizableIcon DELETE_SYMBOL_MENU = new ResizableIcon();
    public static final ResizableIcon DOWN = new ResizableIcon();
    public static final ResizableIcon EXPANDED_ICON = new ResizableIcon();
    public static final ResizableIcon EXPANDTREE = new ResizableIcon();
    public static final ResizableIcon EXPANDTREENODE = new ResizableIcon();
    public static final ResizableIcon OPAQUE_EXPRESSION = new ResizableIcon();
    public static final ResizableIcon OPAQUE_EXPRESSION_APPLIED = new ResizableIcon();
    public static final ResizableIcon REFRESH = new ResizableIcon();
    public static final ResizableIcon SHOW_FULL_TYPES = new ResizableIcon();
    public static final ResizableIcon SUPPRESSED_ICON = new ResizableIcon();

    public static ResizableIcon getIconFor(BaseElement element) { return new ResizableIcon(); }
}
