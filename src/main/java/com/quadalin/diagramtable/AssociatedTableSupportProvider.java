/*
 * Supplies associated-table support keyed by a stereotype: getStereotypes names the project's
 * diagram table stereotype as its one stereotype, and getBaseType reports the base type as
 * "Generic Table".
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.uml.diagrams.associateddiagrams.AssociatedDiagramSupportByStereotypeProvider;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.util.Collection;
import java.util.Collections;

@InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
@Deprecated
public class AssociatedTableSupportProvider extends AssociatedDiagramSupportByStereotypeProvider
{
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public AssociatedTableSupportProvider()
    {
    }

    /**
     * Looks the stereotype up in the given project's profile on every call and returns it as a
     * one-element immutable list.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public Collection<Stereotype> getStereotypes(Project project)
    {
        Stereotype tableStereotype = MagicDrawProfile.getInstance(project).getDiagramTable();
        return Collections.singletonList(tableStereotype);
    }

    /**
     * Constant base type shared by all instances.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public String getBaseType()
    {
        return "Generic Table";
    }
}
