/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.wizards;

import java.util.ArrayList;
import java.util.Collection;
import com.quadalin.magicdraw.ui.RestrictedElementFilter;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.ui.ExtendedPanel;
import com.quadalin.ui.wizard.WizardPanel;

/**
 * Wizard page for picking elements. Starts with the information's objects; the elements a person
 * would pick are set beforehand with {@link #setAnswer} and replace the selection when the page is
 * activated (those rejected by the filter are dropped). Leaving the page stores the selection.
 */
public class l extends ExtendedPanel implements WizardPanel {
    private static Collection<? extends BaseElement> answer;
    private final WizardInformation info;
    private Collection<BaseElement> selected;
    private RestrictedElementFilter filter;
    private String description;

    /** Elements picked in the page; null keeps the current selection. */
    public static void setAnswer(Collection<? extends BaseElement> elements) { answer = elements; }

    public l(WizardInformation info, Collection<?> types) {
        this.info = info;
        selected = new ArrayList<>(info.getObjects());
    }

    public void c(String description) { this.description = description; }
    public Collection<BaseElement> getSelected() { return selected; }
    public void setSelected(Collection<BaseElement> elements) { selected = new ArrayList<>(elements); }
    public void setFilter(RestrictedElementFilter filter) { this.filter = filter; }

    public String getDescription() { return description; }
    public void activate() {
        if (answer != null) {
            selected = new ArrayList<>();
            for (BaseElement e : answer) if (filter == null || filter.accept(e)) selected.add(e);
        }
    }
    public void deactivate() { info.setObjects(selected); }
    public void reset() { }
    public boolean validateForNext() { return true; }
}
