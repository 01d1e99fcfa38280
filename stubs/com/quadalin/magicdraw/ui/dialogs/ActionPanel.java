/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs;

/** Panel of action buttons shown in popups. */
public class ActionPanel extends javax.swing.JPanel {
}
