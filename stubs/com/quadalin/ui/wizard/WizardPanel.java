/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.ui.wizard;

/** One wizard page: activated when shown, validated and deactivated when left. */
public interface WizardPanel {
    void activate();
    void deactivate();
    String getDescription();
    void reset();
    boolean validateForNext();
}
