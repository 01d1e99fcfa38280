/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.awt;

import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

public class KeyStrokeHelper {
    public static KeyStroke[] getDeleteKeyStrokes(int modifiers) {
        return new KeyStroke[]{KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, modifiers)};
    }
}
