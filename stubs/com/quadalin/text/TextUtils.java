/* Stand-in for the host's text utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.text;

import com.quadalin.text.html.HtmlTextUtils;
import java.util.Arrays;
import java.util.stream.Collectors;

public class TextUtils {
    /** HTML text as plain text: white space collapsed, breaks and paragraph ends as new lines, tags dropped, entities decoded. Other text as is. */
    public static String toPlainTextIfHtml(String text) {
        if (!HtmlTextUtils.isHtml(text)) return text;
        String s = text.replaceAll("(?is)<head>.*?</head>", "").replaceAll("\\s+", " ")
                .replaceAll("(?i)<br\\s*/?>|</p>\\s*<p(\\s[^>]*)?>|</(li|tr|div)>", "\n")
                .replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
        return Arrays.stream(s.split("\n", -1)).map(String::trim).collect(Collectors.joining("\n")).trim();
    }
}
