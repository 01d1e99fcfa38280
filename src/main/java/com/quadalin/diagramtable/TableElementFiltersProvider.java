/*
 * Declares a source of table element filters, whose implementations return the filters that apply
 * to a given diagram as a list of any TableElementFilter subtype.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;

import java.util.List;

@InternalApi(reason= "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface TableElementFiltersProvider
{
    @InternalApi(reason= "No Magic internal API. This code can change without any notification.")
    @Deprecated
    List<? extends TableElementFilter> getElementFilters(Diagram diagram);
}
