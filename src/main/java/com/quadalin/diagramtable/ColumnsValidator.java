/*
 * Callback contract for checking created table columns against the expected column ids.
 */
package com.quadalin.diagramtable;

import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.util.List;

public interface ColumnsValidator {
    public void isCreatedColumnsValid(List<PropertyColumn> createdColumns, List<String> columnIds);

}
