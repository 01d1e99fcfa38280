package com.quadalin.diagramtable.filtering;

/**
 * This interface is to be implemented by all components that are changed due to filter state.
 */
public interface FilterableComponent
{

    /**
     * Called so the component can refresh itself to the given filter state.
     */
    public void updateState(DiagramTableFilter filter);
    
}
