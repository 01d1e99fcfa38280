/* Stand-in for the host's utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/** The host's logs, written through java.util.logging. */
public class MDLog {
    private static final Log GENERAL = new Log("general");
    private static final Log MODEL_SESSION = new Log("modelSession");
    private static final Log PLUGINS = new Log("plugins");

    public static Log getGeneralLog() { return GENERAL; }
    public static Log getModelSessionLog() { return MODEL_SESSION; }
    public static Log getPluginsLog() { return PLUGINS; }

    public static class Log {
        private final Logger logger;
        Log(String name) { logger = Logger.getLogger("host." + name); }
        public void error(Object message) {
            if (message instanceof Throwable) logger.log(Level.SEVERE, String.valueOf(message), (Throwable) message);
            else logger.severe(String.valueOf(message));
        }
        public void error(String message, Throwable t) { logger.log(Level.SEVERE, message, t); }
        public void warn(String message) { logger.warning(message); }
        public void debug(String message) { logger.fine(message); }
    }
}
