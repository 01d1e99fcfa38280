/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.selection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.ui.DescriptionPanel;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/**
 * Element selection dialog that never shows. The elements a person would pick are set beforehand
 * with {@link #setAnswer}; setVisible(true) then keeps those the selectable filter accepts (only the
 * first in single mode) and ends with OK (1). Without an answer it ends with cancel (2) and keeps
 * the initial selection.
 */
public class ElementSelectionDlg {
    private static final int OK = 1, CANCEL = 2;
    private static Collection<? extends BaseElement> answer;
    private final SelectionConfiguration configuration = new SelectionConfiguration();
    private final DescriptionPanel descriptionPanel = new DescriptionPanel();
    private List<BaseElement> selected = new ArrayList<>();
    TypeFilter selectable;
    boolean multiple;
    private int result = CANCEL;

    /** Elements picked in the dialog; null means the dialog is cancelled. */
    public static void setAnswer(Collection<? extends BaseElement> elements) { answer = elements; }

    ElementSelectionDlg() { }

    void setInitialSelection(Collection<?> elements) {
        selected = new ArrayList<>();
        if (elements != null) for (Object o : elements) if (o instanceof BaseElement) selected.add((BaseElement) o);
    }

    public void setTitle(String title) { }
    public void setFilterOptionsEnabled(boolean enabled) { }
    public void setElementInitializer(Consumer<Element> initializer) { }
    public SelectionConfiguration getSelectionConfiguration() { return configuration; }
    public DescriptionPanel getDescriptionPanel() { return descriptionPanel; }

    public void setVisible(boolean visible) {
        if (!visible) return;
        if (answer == null) { result = CANCEL; return; }
        selected = new ArrayList<>();
        for (BaseElement e : answer) {
            if (selectable == null || selectable.accept(e, false)) selected.add(e);
            if (!multiple && !selected.isEmpty()) break;
        }
        result = OK;
    }

    public int getResult() { return result; }
    public BaseElement getSelectedElement() { return selected.isEmpty() ? null : selected.get(0); }
    @SuppressWarnings("unchecked")
    public <T extends BaseElement> List<T> getSelectedElements() { return (List<T>) new ArrayList<>(selected); }

    /** What the dialog lets a person do besides picking. */
    public static class SelectionConfiguration {
        public void setElementCreationEnabled(boolean enabled) { }
    }
}
