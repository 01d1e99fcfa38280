/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.ui.wizard;

import java.awt.Dimension;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;
import com.quadalin.ui.banners.Banner;

/**
 * Wizard dialog that never shows: setVisible(true) walks the pages (activate, validateForNext,
 * deactivate) when an answer was set beforehand with {@link #setAnswer}; OK (1) finishes only if
 * every page validates. Without an answer the wizard ends as cancelled (2).
 */
public abstract class WizardDlg {
    private static final int OK = 1, CANCEL = 2;
    private static Integer answer;
    private final Wizard wizard = new Wizard();
    private final Map<WizardPanel, Banner> banners = new HashMap<>();
    private int result = CANCEL;

    /** The button a person would press at the end (OK or CANCEL); null clears it. */
    public static void setAnswer(Integer button) { answer = button; }

    public WizardDlg(Window owner, String title, boolean modal) { }

    protected abstract WizardPanel[] createWizardPanels();
    protected String getHelpID() { return null; }
    protected Dimension getPreferredRootPaneSize() { return null; }
    protected Banner getBanner(WizardPanel panel) { return banners.get(panel); }
    protected Map<WizardPanel, Banner> getBanners() { return banners; }
    protected Wizard getWizardPanel() { return wizard; }

    protected void init() { wizard.setPanels(createWizardPanels()); }

    public void reset() { for (WizardPanel p : wizard.getPanels()) p.reset(); }

    public int getEditingResult() { return result; }

    public void setVisible(boolean visible) {
        if (!visible) return;
        result = CANCEL;
        if (answer == null) return;
        if (answer == OK) {
            for (WizardPanel p : wizard.getPanels()) {
                p.activate();
                boolean ok = p.validateForNext();
                p.deactivate();
                if (!ok) return;
            }
        }
        result = answer;
    }
}
