/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls.
   The dialog never blocks or shows: setVisible(true) answers with the selection a caller set beforehand
   (setNextAnswer), result 1; with none set it is cancelled, result 0. */
package com.quadalin.magicdraw.properties.qproperties.ui;

import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.ui.banners.Banner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/** Dialog to pick which properties (columns) are shown. */
public class SelectPropertiesDlg
{
    private static List<?> nextAnswer;
    protected Component mPanel;
    private final JPanel contents = new JPanel(new BorderLayout());
    private final Banner banner;
    private String title;
    private int result;

    public SelectPropertiesDlg(Window parent, PropertyManager manager, List<?> selected, boolean isDialog, boolean showHidden)
    {
        this(parent, manager, selected, isDialog, showHidden, null);
    }

    public SelectPropertiesDlg(Window parent, PropertyManager manager, List<?> selected, boolean isDialog, boolean showHidden, Banner banner)
    {
        this.banner = banner;
        mPanel = new SelectPropertiesPanel(manager, selected);
        contents.add(mPanel, BorderLayout.CENTER);
    }

    /** The selection (property IDs) the next shown dialog answers with; null: cancel. */
    public static void setNextAnswer(List<?> selection) { nextAnswer = selection; }

    protected Banner createBanner() { return banner; }

    public JPanel getContents() { return contents; }

    public void setTitle(String title) { this.title = title; }

    public void setVisible(boolean visible)
    {
        if (!visible) return;
        result = nextAnswer != null ? 1 : 0;
        if (nextAnswer != null) ((SelectPropertiesPanel) mPanel).setSelectedProperties(new ArrayList<>(nextAnswer));
        nextAnswer = null;
    }

    public int getResult() { return result; }

    @SuppressWarnings("rawtypes")
    public List getSelectedProperties() { return ((SelectPropertiesPanel) mPanel).getSelectedProperties(); }
}
