/* Stand-in for the host's general environment options (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core.options;

import com.quadalin.magicdraw.properties.BooleanProperty;
import com.quadalin.magicdraw.properties.Property;

public class GeneralOptions extends AbstractPropertyOptionsGroup {
    public static final String ID = "GENERAL";
    private static final String MULTIPLE_SELECTION = "MULTIPLE_ELEMENT_SELECTION_MODE";

    public GeneralOptions() { super(ID, null, true); }

    public String getName() { return ID; }

    public void setDefaultValues() { addProperty(new BooleanProperty(MULTIPLE_SELECTION, false)); }

    public boolean isMultipleElementSelectionMode() {
        Property p = getProperty(MULTIPLE_SELECTION);
        return p != null && Boolean.TRUE.equals(p.getValue());
    }

    public void setMultipleElementSelectionMode(boolean mode) { addProperty(new BooleanProperty(MULTIPLE_SELECTION, mode)); }
}
