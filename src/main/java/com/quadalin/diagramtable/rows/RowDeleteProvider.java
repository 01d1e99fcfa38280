package com.quadalin.diagramtable.rows;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.List;

/**
 * Interface that should be implemented in order to make row deletion possible.
 *
 * @param <T>
 *            row type
 */
public interface RowDeleteProvider<T extends DiagramTableRow>
{


    /**
     * Model elements to delete together with the row.
     */
    public List<Element> getElementToRemove(T row);


    /**
     * Performs the deletion on the row structure and reports whether it succeeded.
     */
    public boolean performDeleteAction(T rowItem, List<T> rowsStructure);

}
