/* Stand-in for the host's main frame (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import java.awt.GraphicsEnvironment;

public class MainFrame {
    public static boolean isSilentMode() { return GraphicsEnvironment.isHeadless(); }
}
