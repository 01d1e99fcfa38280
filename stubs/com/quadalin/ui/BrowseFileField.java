/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.ui;

import javax.swing.JTextField;

public class BrowseFileField extends javax.swing.JPanel {
    private final JTextField field = new JTextField();

    public JTextField getTextField() { return field; }
}
