/* Stand-in for the host's runtime environment (not the real host API): written from the plug-in's calls. */
package com.quadalin.runtime;

public class RuntimeEnvironment {
    private static final RuntimeEnvironment RUNTIME = new RuntimeEnvironment();

    public static RuntimeEnvironment getRuntime() { return RUNTIME; }

    public boolean isMacOS() { return false; }
}
