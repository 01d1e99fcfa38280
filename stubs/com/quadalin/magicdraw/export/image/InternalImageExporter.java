/* Stand-in for the host's image export (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.export.image;

/** No image export runs here, so none is ever in progress. */
public class InternalImageExporter {
    public static boolean isImageExportInProgress() { return false; }
}
