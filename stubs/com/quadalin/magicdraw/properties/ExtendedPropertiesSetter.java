/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties;

import com.quadalin.magicdraw.uml.BaseElement;

/** Base of setters that write properties back to elements and tell a participant what changed. */
public class ExtendedPropertiesSetter
{
    protected Participant participant;

    public void setParticipant(Participant participant) { this.participant = participant; }

    public static class Participant
    {
        public void afterSetting(BaseElement changedElement, Property changedProperty) { }
    }
}
