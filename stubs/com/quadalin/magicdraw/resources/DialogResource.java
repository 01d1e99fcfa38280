/* Stand-in for the host's resources (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.resources;

import java.util.Arrays;
import java.util.stream.Collectors;

/** The host's dialog strings are not available: a key answers with itself (followed by its arguments, if any). */
public class DialogResource {
    public static String getString(String key) { return key; }

    public static String getString(String key, Object... args) {
        if (args == null || args.length == 0) return key;
        return key + " " + Arrays.stream(args).map(String::valueOf).collect(Collectors.joining(" "));
    }
}
