/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.qproperties.ui;

import com.quadalin.magicdraw.properties.PropertyManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/** Panel to pick properties of a manager; holds the manager and the selected property IDs. */
public class SelectPropertiesPanel extends JPanel
{
    private PropertyManager manager;
    private List<Object> selected = new ArrayList<>();
    private static List<?> answer;

    /** Property IDs a person would pick in the panel; null keeps the set selection. */
    public static void setAnswer(List<?> ids) { answer = ids; }

    public SelectPropertiesPanel(PropertyManager manager, List<?> selected)
    {
        this.manager = manager;
        setSelectedProperties(selected);
    }

    public void setManager(PropertyManager manager) { this.manager = manager; }

    public void setSelectedProperties(List<?> ids) { selected = ids == null ? new ArrayList<>() : new ArrayList<>(ids); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List getSelectedProperties() { return new ArrayList<>(answer != null ? answer : selected); }
}
