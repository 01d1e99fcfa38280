/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.wizards;

import com.quadalin.ui.ExtendedPanel;
import com.quadalin.ui.wizard.DefaultWizardController;
import com.quadalin.ui.wizard.WizardPanel;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Namespace;

/**
 * Wizard page for the new diagram's name and owner. The name and owner a person would enter are
 * set beforehand with {@link #setAnswer}; without one the page keeps the values in the information.
 * The page validates only when an owner is known.
 */
public class r extends ExtendedPanel implements WizardPanel {
    private static String answerName;
    private static Namespace answerOwner;
    private final WizardInformation info;
    private String description;

    /** Name and owner typed in the page; null leaves the value as it is. */
    public static void setAnswer(String name, Namespace owner) { answerName = name; answerOwner = owner; }

    public r(WizardInformation info, DefaultWizardController controller) { this.info = info; }

    public void c(String description) { this.description = description; }
    public void a(a nameListener) { }

    public String getDescription() { return description; }
    public void activate() {
        if (answerName != null) info.setName(answerName);
        if (answerOwner != null) info.setParent(answerOwner);
    }
    public void deactivate() { }
    public void reset() { }
    public boolean validateForNext() { return info.getParent() != null && info.getName() != null && !info.getName().isEmpty(); }
}
