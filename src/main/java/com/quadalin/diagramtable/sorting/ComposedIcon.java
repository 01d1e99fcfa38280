/*
 * Paints two icons side by side, the first at the left edge and the second just after it, each
 * centered vertically in the shared height.
 */
package com.quadalin.diagramtable.sorting;

import com.quadalin.annotation.InternalApi;
import com.quadalin.ui.DoubleIcon;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ComposedIcon extends DoubleIcon {
    public ComposedIcon(Icon iconA, Icon iconB) {
        // For example, 16x16 and 12x10 icons give 28x17: the widths are summed, and the taller
        // height gets one extra pixel.
        this(iconA, iconB, iconA.getIconWidth() + iconB.getIconWidth(),
            Math.max(iconA.getIconHeight(), iconB.getIconHeight()) + 1);
    }

    public ComposedIcon(Icon iconA, Icon iconB, int width, int height) {
        super(iconA, iconB, 0, 0, width, height);
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // With a height of 17 and icons of height 16 and 10, yA = y+1 (rounded up) and yB = y+3
        // (integer division rounds down).
        int yA = y + (int) Math.ceil((getIconHeight() - iconA.getIconHeight()) / 2d);
        iconA.paintIcon(c, g, x, yA);
        int yB = y + (getIconHeight() - iconB.getIconHeight()) / 2;
        iconB.paintIcon(c, g, x + iconA.getIconWidth(), yB);
    }
}
