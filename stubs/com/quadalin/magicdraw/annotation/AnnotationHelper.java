/* Stand-in for the host's validation annotations (not the real host API): written from the plug-in's calls. Annotations are kept in memory. */
package com.quadalin.magicdraw.annotation;

import java.awt.Color;

public class AnnotationHelper {
    /** The colour mixed 80 % towards white. */
    public static Color getLightColor(Color c) {
        return new Color(mix(c.getRed(), 255), mix(c.getGreen(), 255), mix(c.getBlue(), 255));
    }

    /** The colour mixed 40 % towards black. */
    public static Color getDarkColor(Color c) {
        return new Color(c.getRed() * 6 / 10, c.getGreen() * 6 / 10, c.getBlue() * 6 / 10);
    }

    private static int mix(int v, int to) { return v + (to - v) * 8 / 10; }
}
