/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.ui;

/** Text panel of a selection dialog; nothing is shown here. */
public class DescriptionPanel extends javax.swing.JPanel {
    public void setDescriptionTitle(String title) { }
    public void setDescriptionText(String text) { }
}
