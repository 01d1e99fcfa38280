/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.ui.wizard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Holds the pages of a wizard. */
public class Wizard {
    private final List<WizardPanel> panels = new ArrayList<>();

    public void setWizardController(DefaultWizardController controller) { }
    void setPanels(WizardPanel[] p) { panels.clear(); if (p != null) panels.addAll(Arrays.asList(p)); }
    List<WizardPanel> getPanels() { return panels; }
}
