/* Stand-in for the host's model events (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.smartlistener;

import java.beans.PropertyChangeEvent;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/** A model change as heard by a smart listener: the original change plus the listened (top) element. */
public class SmartPropertyChangeEvent extends PropertyChangeEvent {
    private final Element topSource;

    public SmartPropertyChangeEvent(Element topSource, PropertyChangeEvent e) {
        super(e.getSource(), e.getPropertyName(), e.getOldValue(), e.getNewValue());
        this.topSource = topSource;
    }

    public Element getTopSource() { return topSource; }
}
