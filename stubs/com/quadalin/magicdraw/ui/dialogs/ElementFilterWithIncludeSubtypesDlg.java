/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import com.quadalin.magicdraw.ui.dialogs.elementfilter.e;

/**
 * Element type dialog that never shows. The types and the include-subtypes option a person would
 * choose are set beforehand with {@link #setAnswer}; then setVisible(true) ends with OK (1),
 * otherwise with cancel (2) and the panel's preselection.
 */
public class ElementFilterWithIncludeSubtypesDlg {
    private static List<?> answerTypes;
    private static boolean answerSubtypes;
    protected e mPanel;
    private boolean includeSubtypes;
    private int result = 2;

    /** Types picked (java metaclass interfaces, metaclass or stereotype elements); null means cancel. */
    public static void setAnswer(List<?> types, boolean includeSubtypes) { answerTypes = types; answerSubtypes = includeSubtypes; }

    public ElementFilterWithIncludeSubtypesDlg(Window owner, ElementFilterInfo info, boolean includeSubtypes) {
        this.includeSubtypes = includeSubtypes;
        mPanel = createFilterPanel(info);
    }

    protected e createFilterPanel(ElementFilterInfo info) { return new e(info); }
    protected String getHelpID() { return null; }

    public void setVisible(boolean visible) {
        if (!visible) return;
        result = answerTypes == null ? 2 : 1;
        if (answerTypes != null) {
            mPanel.a(new ArrayList<>(answerTypes), null, new ArrayList<>(answerTypes));
            includeSubtypes = answerSubtypes;
        }
    }

    public int getEditingResult() { return result; }
    public boolean isIncludeSubtypes() { return includeSubtypes; }
    public List<Object> getSelectedElementsTypes() { return mPanel.x(); }
    public List<Object> getSelectedStereotypesTypes() { return mPanel.w(); }
}
