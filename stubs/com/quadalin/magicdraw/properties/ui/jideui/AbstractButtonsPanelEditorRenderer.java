/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

/** Editor with a value component and a panel of buttons beside it. */
public abstract class AbstractButtonsPanelEditorRenderer extends AbstractScrollEditorRenderer {
    private List<Button> buttons;
    private boolean bottomVisible;

    /** A button of the panel: its action, icon and tool tip. */
    public static class Button {
        private final Action action;
        private final Icon icon;
        private final String toolTip;

        public Button(Action action, Icon icon, String toolTip) { this.action = action; this.icon = icon; this.toolTip = toolTip; }
        public Action getAction() { return action; }
        public Icon getIcon() { return icon; }
        public String getToolTip() { return toolTip; }
    }

    protected List<Button> createButtons() { return new ArrayList<>(); }

    public List<Button> getButtons() {
        if (buttons == null) buttons = createButtons();
        return buttons;
    }

    public void addButtons(JPanel panel, List buttonList) {
        for (Object o : buttonList) {
            Button b = (Button) o;
            JButton jb = new JButton(b.getAction());
            jb.setIcon(b.getIcon());
            jb.setToolTipText(b.getToolTip());
            panel.add(jb);
        }
    }

    public void setBackground(JPanel panel, Color color) { setBackgroundDeep(panel, color); }

    private static void setBackgroundDeep(Component c, Color color) {
        c.setBackground(color);
        if (c instanceof Container) for (Component child : ((Container) c).getComponents()) setBackgroundDeep(child, color);
    }

    public void setBottomVisible(boolean visible) { bottomVisible = visible; }

    /** The value component with the buttons on its right. */
    protected JPanel createEditorPanel(Component valueComponent) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(valueComponent, BorderLayout.CENTER);
        JPanel buttonsPanel = new JPanel();
        addButtons(buttonsPanel, getButtons());
        panel.add(buttonsPanel, BorderLayout.EAST);
        return panel;
    }
}
