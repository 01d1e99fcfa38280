/*
 * Decides whether a legend element is shown by a table diagram. A diagram counts only if
 * TableManager recognizes it as a table and its DiagramTable legends tag lists that legend.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;

import java.util.List;
import java.util.function.BiFunction;

@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class TableDisplayedLegendChecker
        implements BiFunction<com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class, DiagramPresentationElement, Boolean>
{
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public TableDisplayedLegendChecker()
    {
    }

    @Override
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Boolean apply( com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class legend, DiagramPresentationElement table )
    {
        // The && short-circuits, so the legends tag is read only for diagrams that are tables;
        // otherwise the result is false.
        return TableManager.isTable( table ) && getDisplayedLegends( table ).contains( legend );
    }

    /**
     * Reads the legends tag of the DiagramTable stereotype on the symbol's diagram. Because the
     * method is protected, a subclass may supply the list another way.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected List<?> getDisplayedLegends( DiagramPresentationElement table )
    {
        return StereotypesHelper.getStereotypePropertyValue( table.getDiagram(),
                MagicDrawProfile.getInstance( table ).getDiagramTable(), "legends" );
    }
}
