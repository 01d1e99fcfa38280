/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties;

import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

/** A named, typed value shown in a property table cell; "value" changes are reported to listeners. */
public class Property implements Cloneable
{
    private String id;
    private Object value;
    private boolean editable = true;
    private String group;
    private Map<String, Object> additional = new HashMap<>();
    private PropertyResourceProvider resourceProvider;
    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    private List<Object> sources = new ArrayList<>();
    /** Writes a new value to the model element this property was created for (set by QPropertiesCreator). */
    private Consumer<Object> writer;

    public Property() { }

    public Property(String id, Object value) { this.id = id; this.value = value; }

    public String getID() { return id; }

    public void setID(String id) { this.id = id; }

    public String getName()
    {
        String name = resourceProvider != null ? resourceProvider.getString(id, this) : null;
        return name != null ? name : id;
    }

    public Object getValue() { return value; }

    /** Stores the value, writes it to the bound model element (if any) and fires a "value" change. */
    public void setValue(Object newValue)
    {
        Object old = value;
        value = newValue;
        if (writer != null && editable) writer.accept(newValue);
        support.firePropertyChange("value", old, newValue);
    }

    public boolean isEditable() { return editable; }

    public void setEditable(boolean editable) { this.editable = editable; }

    public String getGroup() { return group; }

    public void setGroup(String group) { this.group = group; }

    public Object getAdditionalProperty(String key) { return additional.get(key); }

    public void setAdditionalProperty(String key, Object v) { additional.put(key, v); }

    public void setResourceProvider(PropertyResourceProvider provider) { resourceProvider = provider; }

    public void addPropertyChangeListener(PropertyChangeListener l) { support.addPropertyChangeListener(l); }

    public void removePropertyChangeListener(PropertyChangeListener l) { support.removePropertyChangeListener(l); }

    public void addSource(Object source) { if (source != null && !sources.contains(source)) sources.add(source); }

    public Stream<Object> getSourcesAsStream() { return sources.stream(); }

    public Project getProjectFromSourcesOrActive()
    {
        for (Object s : sources)
        {
            if (s instanceof Element) return Project.getProject((Element) s);
        }
        return Application.getInstance().getProject();
    }

    public void setWriter(Consumer<Object> writer) { this.writer = writer; }

    /** Copy without listeners; the copy keeps the sources and the model binding. */
    @Override
    public Property clone()
    {
        try
        {
            Property p = (Property) super.clone();
            p.additional = new HashMap<>(additional);
            p.sources = new ArrayList<>(sources);
            p.support = new PropertyChangeSupport(p);
            return p;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() { return String.valueOf(value); }
}
