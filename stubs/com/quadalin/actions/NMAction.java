/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class NMAction extends AbstractAction implements Cloneable {
    public static final int MENU_SHORTCUT_MASK = InputEvent.CTRL_DOWN_MASK;
    private String id;
    private String group;
    private KeyStroke commandKey;
    private List<KeyStroke> shortcuts = new ArrayList<>();

    public NMAction(String id, String name, int mnemonic) {
        this(id, name, (KeyStroke) null, null);
        if (mnemonic != 0) putValue(Action.MNEMONIC_KEY, mnemonic);
    }

    public NMAction(String id, String name, KeyStroke shortcut) { this(id, name, shortcut, null); }

    public NMAction(String id, String name, KeyStroke shortcut, String group) {
        super(name);
        this.id = id;
        this.group = group;
        this.commandKey = shortcut;
        if (shortcut != null) setShortcuts(Collections.singletonList(shortcut));
    }

    public String getID() { return id; }
    public String getName() { return (String) getValue(Action.NAME); }
    public void setName(String name) { putValue(Action.NAME, name); }
    public String getDescription() { return (String) getValue(Action.SHORT_DESCRIPTION); }
    public void setDescription(String d) { putValue(Action.SHORT_DESCRIPTION, d); }
    public Icon getSmallIcon() { return (Icon) getValue(Action.SMALL_ICON); }
    public void setSmallIcon(Icon icon) { putValue(Action.SMALL_ICON, icon); }
    public Icon getLargeIcon() { return (Icon) getValue(Action.LARGE_ICON_KEY); }
    public void setLargeIcon(Icon icon) { putValue(Action.LARGE_ICON_KEY, icon); }
    public void setIcon(Icon icon) { setSmallIcon(icon); setLargeIcon(icon); }
    public KeyStroke getCommandKey() { return commandKey; }
    public String getGroup() { return group; }
    public List<KeyStroke> getShortcuts() { return shortcuts; }

    public void setShortcuts(List<KeyStroke> ks) {
        shortcuts = ks == null ? new ArrayList<>() : new ArrayList<>(ks);
        putValue(Action.ACCELERATOR_KEY, shortcuts.isEmpty() ? null : shortcuts.get(0));
    }

    public List<NMAction> getActions() { return new ArrayList<>(); }
    public void updateState() { }
    @Override public void actionPerformed(ActionEvent e) { }

    @Override
    public NMAction clone() {
        try {
            NMAction c = (NMAction) super.clone();
            c.shortcuts = new ArrayList<>(shortcuts);
            return c;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public String toString() { return id + ":" + getName(); }
}
