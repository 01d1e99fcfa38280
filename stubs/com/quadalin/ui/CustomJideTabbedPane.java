/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.ui;

public class CustomJideTabbedPane extends javax.swing.JTabbedPane {
}
