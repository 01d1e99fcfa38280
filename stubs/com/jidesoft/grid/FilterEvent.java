/* Stand-in for the grid library (not the real library): written from the plug-in's calls. */
package com.jidesoft.grid;

import com.jidesoft.filter.Filter;

import java.util.EventObject;

public class FilterEvent extends EventObject {
    private final int id;

    public FilterEvent(Filter source, int id) { super(source); this.id = id; }
    public int getID() { return id; }
    public Filter getFilter() { return (Filter) getSource(); }
}
