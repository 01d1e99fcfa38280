/* Stand-in for the host's derived-property and expression dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.expression;

import java.util.ArrayList;
import java.util.List;

/**
 * Expression property dialog that never shows. The name and expression descriptors a person would
 * enter are set beforehand with {@link #setAnswer}; setVisible(true) then ends with OK (1),
 * otherwise with cancel (2) and the values given to the dialog.
 */
public class s {
    private static String answerName;
    private static List<?> answerDescriptors;
    private String name;
    private List<Object> descriptors;
    private int result = 2;

    /** Name and descriptors entered; a null name means cancel. */
    public static void setAnswer(String name, List<?> descriptors) { answerName = name; answerDescriptors = descriptors; }

    s(List<?> descriptors) { this.descriptors = new ArrayList<>(descriptors); }

    /** Prepares the dialog for a new expression. */
    public void w() { }
    public void setName(String name) { this.name = name; }
    public String getName() { return name; }
    public List<Object> q() { return descriptors; }
    public int getResult() { return result; }
    public void setVisible(boolean visible) {
        if (!visible) return;
        result = answerName == null ? 2 : 1;
        if (answerName != null) {
            name = answerName;
            if (answerDescriptors != null) descriptors = new ArrayList<>(answerDescriptors);
        }
    }
}
