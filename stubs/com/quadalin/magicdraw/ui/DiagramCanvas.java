/* Stand-in for the host's diagram drawing canvas (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import javax.swing.JPanel;

public class DiagramCanvas extends JPanel {
}
