/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.wizards;

import com.quadalin.ui.wizard.Wizard;

/** Name-field listener of the name page; nothing to listen to here. */
public class a {
    public a(Wizard wizard) { }
}
