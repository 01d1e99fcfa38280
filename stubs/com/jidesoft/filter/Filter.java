/* Stand-in for the grid library's filter type (not the real library): written from the plug-in's calls. */
package com.jidesoft.filter;

/** Decides whether a value is filtered out (hidden). */
public interface Filter<T> {
    String getName();
    boolean isValueFiltered(T value);
}
