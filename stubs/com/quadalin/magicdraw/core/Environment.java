/* Stand-in for the host's installation environment (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core;

import java.io.File;

/** Data directory: system property host.data.dir, default src/main/data, resolved against the working directory. */
public class Environment {
    public static final String DATA_DIR_PROPERTY = "host.data.dir";

    /** Absolute path ending with a separator. */
    public String getDataDirectory() {
        return new File(System.getProperty(DATA_DIR_PROPERTY, "src/main/data")).getAbsolutePath() + File.separator;
    }
}
