/* Stand-in for the host's text utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.text.builders;

/** Collects text parts; toString() gives the text. */
public class ColoredRichTextBuilder {
    private final StringBuilder text = new StringBuilder();
    public ColoredRichTextBuilder append(String s) { text.append(s); return this; }
    @Override public String toString() { return text.toString(); }
}
