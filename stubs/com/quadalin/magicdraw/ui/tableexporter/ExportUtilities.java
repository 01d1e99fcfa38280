/* Stand-in for the host's table exporter (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.tableexporter;

public class ExportUtilities {
    /** One entry of the export file chooser: an extension (".csv") and its description. */
    public static class FileFilterConfiguration {
        private final String extension;
        private final String description;
        public FileFilterConfiguration(String extension, String description) { this.extension = extension; this.description = description; }
        public String getExtension() { return extension; }
        public String getDescription() { return description; }
    }
}
