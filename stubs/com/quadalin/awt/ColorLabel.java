/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.awt;

public class ColorLabel extends javax.swing.JLabel {
}
