/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.actions;

import com.quadalin.actions.NMAction;
import com.quadalin.magicdraw.core.options.AbstractPropertyOptionsGroup;
import com.quadalin.magicdraw.properties.Property;
import java.awt.event.ActionEvent;
import javax.swing.Action;

/** Toggles one boolean option of an environment options group; the action's selected state follows it. */
public class EnvironmentPropertyAction extends NMAction {
    private final AbstractPropertyOptionsGroup manager;
    private final String propertyID;

    public EnvironmentPropertyAction(AbstractPropertyOptionsGroup manager, String propertyID) {
        super(propertyID, propertyID, null);
        this.manager = manager;
        this.propertyID = propertyID;
        updateState();
    }

    public AbstractPropertyOptionsGroup getManager() { return manager; }
    public String getPropertyID() { return propertyID; }

    private Property property() { return manager == null ? null : manager.getProperty(propertyID); }

    @Override
    public void actionPerformed(ActionEvent e) {
        Property p = property();
        boolean now = !Boolean.TRUE.equals(p != null ? p.getValue() : getValue(Action.SELECTED_KEY));
        if (p != null) p.setValue(now);
        putValue(Action.SELECTED_KEY, now);
    }

    @Override
    public void updateState() {
        Property p = property();
        if (p != null) putValue(Action.SELECTED_KEY, Boolean.TRUE.equals(p.getValue()));
    }

    @Override public EnvironmentPropertyAction clone() { return (EnvironmentPropertyAction) super.clone(); }
}
