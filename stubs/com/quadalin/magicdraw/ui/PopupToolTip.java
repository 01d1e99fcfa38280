/* Stand-in for the host's popup tool tip (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import java.awt.Point;

public class PopupToolTip {
    private String text;

    public void show(DiagramCanvas canvas, String text, Point location) { this.text = text; }

    public void hidePopup() { text = null; }
}
