/* Stand-in for the host's resources (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.resources;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceManager {
    /** The text of the key in the bundle loaded through the class loader; the key itself when bundle or key is missing. */
    public static String getStringFor(String key, String bundle, ClassLoader loader) {
        try {
            return ResourceBundle.getBundle(bundle, Locale.getDefault(), loader).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static String formatMessage(String[] args, String pattern) {
        return MessageFormat.format(pattern.replace("'", "''"), (Object[]) args);
    }
}
