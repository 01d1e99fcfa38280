/* Stand-in for the host's frameless dialog location provider (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class FramelessDialogLocationProvider {
    private static Point location;

    public static MouseListener getMenuItemListener() {
        return new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) { location = e.getLocationOnScreen(); }
        };
    }

    public static Point getLocationAndReset() {
        Point p = location;
        location = null;
        return p;
    }
}
