/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

/** Blank placeholder icon of a fixed size. */
public class ResizableIcon implements Icon {
    public void paintIcon(Component c, Graphics g, int x, int y) { }
    public int getIconWidth() { return 16; }
    public int getIconHeight() { return 16; }
}
