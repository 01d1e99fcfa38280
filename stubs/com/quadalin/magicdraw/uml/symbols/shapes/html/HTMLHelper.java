/* Stand-in for the host's HTML text helper (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.symbols.shapes.html;

public class HTMLHelper {
    public static boolean isHTMLText(String text) { return text != null && text.trim().toLowerCase().startsWith("<html>"); }

    /** The HTML body content without the html/head/body wrapper tags. */
    public static String removeHTMLHeader(String text) {
        return text.replaceAll("(?is)<head>.*?</head>", "").replaceAll("(?i)</?(html|body)[^>]*>", "").trim();
    }
}
