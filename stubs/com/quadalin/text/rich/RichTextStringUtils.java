/* Stand-in for the host's text utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.text.rich;

import java.awt.Color;

/** Colour markup for HTML rich text. */
public class RichTextStringUtils {
    public static final Color GRAY_COLOR = Color.GRAY;

    public static void startColor(StringBuilder sb, Color c) {
        sb.append(String.format("<font color=\"#%02x%02x%02x\">", c.getRed(), c.getGreen(), c.getBlue()));
    }

    public static void closeColor(StringBuilder sb) { sb.append("</font>"); }
}
