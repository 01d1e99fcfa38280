/* Stand-in for the host's UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.icons;

import java.net.URL;
import javax.swing.Icon;
import com.quadalin.ui.ResizableIcon;

/** Icons are blank placeholders here. */
public class IconsFactory {
    /**
     * The path and URL are ignored here; the host loads the image they name.
     */
    public static Icon getIcon(Class<?> owner, String path) { return new ResizableIcon(); }
    public static ResizableIcon getNotScaledIcon(URL url) { return new ResizableIcon(); }
}
