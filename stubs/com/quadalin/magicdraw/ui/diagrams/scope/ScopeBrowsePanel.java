/* Stand-in for the host's table scope UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams.scope;

import javax.swing.JTextField;
import com.quadalin.magicdraw.ui.b_;

/** Browse field for the elements a diagram collects. */
public abstract class ScopeBrowsePanel extends b_ {
    /** Shows the text in the field (struck off when the value is not in effect; not drawn here). */
    public static void a(String text, JTextField field, boolean strikeOff) { field.setText(text); }
}
