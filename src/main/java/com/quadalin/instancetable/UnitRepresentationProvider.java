/*
 * Declares a hook through which code can supply a unit label for a property's displayed name.
 */
package com.quadalin.instancetable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

import javax.annotation.CheckForNull;

/**
 * Provides ability to put unit representation for property name.
 */
@InternalApi(
   reason = "No Magic internal API. This code can change without any notification."
)
@Deprecated
public interface UnitRepresentationProvider
{
   /**
    * May return null when this provider has no unit for the property.
    */
   @CheckForNull
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   String getUnitRepresentation( Property property );
}
