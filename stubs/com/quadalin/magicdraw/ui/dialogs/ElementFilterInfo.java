/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The types offered by an element type filter dialog. */
public class ElementFilterInfo {
    private List<Object> available = new ArrayList<>();

    public ElementFilterInfo(boolean metaclasses, boolean diagrams, boolean stereotypes) { }

    public Collection<Object> getAvailableAllElements() { return available; }
    public void setAvailableAllElements(List<Object> elements) { available = elements; }
}
