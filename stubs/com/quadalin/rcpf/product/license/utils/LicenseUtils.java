/* Stand-in for the host's licence utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.rcpf.product.license.utils;

public class LicenseUtils {
    public static boolean isStandardEditionOrHigher() { return false; }
    public static boolean isReaderEdition() { return false; }
}
