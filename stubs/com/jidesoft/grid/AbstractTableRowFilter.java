/* Stand-in for the grid library (not the real library): written from the plug-in's calls. */
package com.jidesoft.grid;

import com.jidesoft.filter.Filter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** A filter over whole rows; models listening to it refresh when it fires. */
public abstract class AbstractTableRowFilter<T> implements Filter<T> {
    private String name;
    private final List<Consumer<FilterEvent>> listeners = new CopyOnWriteArrayList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void addFilterListener(Consumer<FilterEvent> l) { listeners.add(l); }
    public void fireFilterChanged(FilterEvent event) { listeners.forEach(l -> l.accept(event)); }
}
