/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties;

import java.util.ArrayList;
import java.util.List;

public class ChoiceProperty extends Property
{
    private List<Object> choice;

    public ChoiceProperty(String id, Object value, List<?> choice)
    {
        super(id, value);
        this.choice = choice == null ? new ArrayList<>() : new ArrayList<>(choice);
    }

    /** Raw list: callers read the choices as strings or as objects. */
    @SuppressWarnings("rawtypes")
    public List getChoice() { return choice; }

    public void setChoice(List<?> choice) { this.choice = new ArrayList<>(choice); }
}
