/* Stand-in for the host's 16-pixel icon map (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.ui.ResizableIcon;

/** Every icon is a blank placeholder. */
public class ImageMap16 {
    public static final ResizableIcon DELETE_MENU = new ResizableIcon();
    public static final ResizableIcon OPAQUE_EXPRESSION = new ResizableIcon();

    public static ResizableIcon getIconFor(BaseElement element) { return new ResizableIcon(); }
}
