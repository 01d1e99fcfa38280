/* Stand-in for the host's browse panel (text field with a browse button) (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import java.awt.BorderLayout;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** A text field and a "..." button that calls browse(). */
public abstract class b_ extends JPanel {
    private final JTextField field = new JTextField(15);
    private final JButton button = new JButton("...");

    protected b_() {
        super(new BorderLayout());
        field.setEditable(false);
        button.addActionListener(e -> browse());
        add(field, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
    }

    protected abstract void browse();

    /** Sets the height of the browse button. */
    public void g(int height) { button.setPreferredSize(new java.awt.Dimension(height, height)); }

    /** The browse button. */
    public AbstractButton t() { return button; }

    /** The text field. */
    public JTextField u() { return field; }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        field.setEnabled(enabled);
        button.setEnabled(enabled);
    }
}
