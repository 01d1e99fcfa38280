/* Stand-in for the host's table scope UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams.scope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlg;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlgFactory;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/**
 * Scope field with a query button. Keeps the scope list; browsing opens the selection dialog and a
 * confirmed selection becomes the new scope through {@link #updateScope}.
 */
public class ScopeWithQueryBrowsePanel extends ScopeBrowsePanel {
    private final JButton queryButton = new JButton();
    private List<Element> scope = new ArrayList<>();

    public ScopeWithQueryBrowsePanel() { queryButton.addActionListener(e -> editQuery()); }

    public AbstractButton getQueryButton() { return queryButton; }
    public List<Element> getScope() { return new ArrayList<>(scope); }
    public void setScope(Collection<Element> scope) { this.scope = new ArrayList<>(scope); }
    /** A new scope chosen in the panel. */
    protected void updateScope(Collection<Element> scope) { setScope(scope); }
    protected ElementSelectionDlg createDialog() { return ElementSelectionDlgFactory.create(null); }
    protected void editQuery() { }

    @Override
    protected void browse() {
        ElementSelectionDlg dlg = createDialog();
        dlg.setVisible(true);
        if (dlg.getResult() == 1) updateScope(dlg.<Element>getSelectedElements());
    }
}
