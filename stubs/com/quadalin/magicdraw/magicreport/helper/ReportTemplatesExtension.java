/* Stand-in for the host's report engine (not the real host API): written from the plug-in's calls. It produces no report file: it keeps the templates registered with it and records each generation asked for. */
package com.quadalin.magicdraw.magicreport.helper;

/** Template helpers. */
public class ReportTemplatesExtension {
    /** Text as a report template prints it: line breaks normalised, nothing else changed. */
    public static String parseTextForPrinting(String text) {
        return text == null ? null : text.replace("\r\n", "\n");
    }
}
