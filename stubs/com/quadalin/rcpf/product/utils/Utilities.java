/* Stand-in for the host's product utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.rcpf.product.utils;

import java.util.Objects;

public class Utilities {
    public static boolean isEqual(Object a, Object b) { return Objects.equals(a, b); }
}
