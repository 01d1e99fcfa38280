/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs;

/** Renders model elements in a check tree. */
public class ElementCheckTreeRenderer extends javax.swing.tree.DefaultTreeCellRenderer {
}
