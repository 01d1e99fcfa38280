/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public class DoubleIcon implements Icon {
    protected Icon iconA;
    protected Icon iconB;
    private final int bx, by, width, height;

    public DoubleIcon(Icon iconA, Icon iconB, int bx, int by, int width, int height) {
        this.iconA = iconA; this.iconB = iconB; this.bx = bx; this.by = by; this.width = width; this.height = height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        iconA.paintIcon(c, g, x, y);
        iconB.paintIcon(c, g, x + bx, y + by);
    }
    public int getIconWidth() { return width; }
    public int getIconHeight() { return height; }
}
