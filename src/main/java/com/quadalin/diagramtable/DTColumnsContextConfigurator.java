package com.quadalin.diagramtable;

import com.quadalin.actions.ActionsManager;
import com.quadalin.annotation.InternalApi;

/**
 * Configurator for table column context actions.
 */ 
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface DTColumnsContextConfigurator {

    /**
     * Configure context action(s) for {@code action}.
    * @param table
    * @param action
     * @param columnId 
    *
     * @deprecated No Magic internal API. This code can change without any notification.
    */  
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void configure(Table table, ActionsManager action, String columnId);
    
}
