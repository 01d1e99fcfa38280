/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.elementfilter;

import java.util.ArrayList;
import java.util.List;
import com.quadalin.magicdraw.ui.dialogs.ElementFilterInfo;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

/**
 * Element type filter panel: keeps the checked types. The types a person would check are set
 * beforehand with {@link #setAnswer}; otherwise the preselection stays checked.
 */
public class e extends javax.swing.JPanel {
    private static List<?> answer;
    private List<?> selected = new ArrayList<>();

    /** Types checked in the panel; null keeps the preselection. */
    public static void setAnswer(List<?> types) { answer = types; }

    public e(ElementFilterInfo info) { }

    /** Sets the checked types (the second and third lists are not used here). */
    public void a(List<?> selected, List<?> expanded, List<?> selectedAgain) { this.selected = selected == null ? new ArrayList<>() : selected; }
    /** Shows or hides the include-subtypes option. */
    public void c(boolean show) { }
    /** Checked metaclass types. */
    public List<Object> x() { return pick(false); }
    /** Checked stereotypes. */
    public List<Object> w() { return pick(true); }

    private List<Object> pick(boolean stereotypes) {
        List<Object> r = new ArrayList<>();
        for (Object o : answer != null ? answer : selected) if (o instanceof Stereotype == stereotypes) r.add(o);
        return r;
    }
}
