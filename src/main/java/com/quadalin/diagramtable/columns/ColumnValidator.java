/*
 * Decides whether a column still holds for its table. The event is the change that prompted the
 * check, and it may be null when a caller checks without one.
 */
package com.quadalin.diagramtable.columns;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;

import java.beans.PropertyChangeEvent;

import javax.annotation.CheckForNull;

@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public interface ColumnValidator {

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    boolean isValid( Table table,
                     @CheckForNull PropertyChangeEvent event );

}
