/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.ui;

import java.awt.Color;

public class ColorUtils {
    private static final int DEFAULT_AMOUNT = 20;

    public static Color darker(Color c) { return darker(c, DEFAULT_AMOUNT); }
    public static Color darker(Color c, int amount) {
        return new Color(Math.max(c.getRed() - amount, 0), Math.max(c.getGreen() - amount, 0), Math.max(c.getBlue() - amount, 0), c.getAlpha());
    }
}
