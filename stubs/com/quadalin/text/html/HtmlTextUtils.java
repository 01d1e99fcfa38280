/* Stand-in for the host's text utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.text.html;

public class HtmlTextUtils {
    public static boolean isHtml(String text) {
        return text != null && text.trim().toLowerCase().startsWith("<html");
    }

    /** Drops the html, head and body wrappers and the paragraph tags; a break stands between paragraphs. */
    public static String removeHtmlBodyPTags(String text) {
        if (text == null) return null;
        return text.replaceAll("(?is)<head>.*?</head>", "")
                .replaceAll("(?i)</?(html|body)(\\s[^>]*)?>", "")
                .replaceAll("(?i)</p>\\s*<p(\\s[^>]*)?>", "<br>")
                .replaceAll("(?i)</?p(\\s[^>]*)?>", "").trim();
    }

    public static String wrapInHtmlTag(String text) { return "<html>" + text + "</html>"; }

    /** Wraps the builder's content in html tags, in place. */
    public static StringBuilder wrapInHtmlTag(StringBuilder text) { return text.insert(0, "<html>").append("</html>"); }
}
