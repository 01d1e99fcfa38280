/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.ui.wizard;

/** Moves between wizard pages; the stand-in dialog walks the pages itself. */
public class DefaultWizardController {
    public DefaultWizardController(WizardDlg dialog, Wizard wizard, int startIndex) { }
}
