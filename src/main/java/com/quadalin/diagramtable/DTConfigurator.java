package com.quadalin.diagramtable;

import com.quadalin.actions.ActionsManager;
import com.quadalin.annotation.OpenApiAll;

/**
 * Configurator for table's actions (for toolbar and shortcuts).
 */
@OpenApiAll
public interface DTConfigurator {

    /**
     * Adds or adjusts the actions in the given manager.
     */
    void configure(ActionsManager actions);
    
}
