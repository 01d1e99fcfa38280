/* Stand-in for the host's browser environment options (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core.options;

import com.quadalin.magicdraw.properties.BooleanProperty;

public class BrowserOptions extends AbstractPropertyOptionsGroup {
    public static final String ID = "BROWSER";

    public BrowserOptions() { super(ID, null, true); }

    public String getName() { return ID; }

    public void setDefaultValues() { addProperty(new BooleanProperty("SHOW_FULL_SIGNATURE_IN_BROWSER", false)); }
}
