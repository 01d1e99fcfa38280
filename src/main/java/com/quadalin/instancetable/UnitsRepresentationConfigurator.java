package com.quadalin.instancetable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.instancetable.actions.ShowUnitsOnColumnAction;
import com.quadalin.instancetable.actions.ShowUnitsOnValuesAction;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * Configures units representation for properties shown in instance table property column.
 */
@InternalApi(
   reason = "No Magic internal API. This code can change without any notification."
)
@Deprecated
public class UnitsRepresentationConfigurator
{
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   public UnitsRepresentationConfigurator()
   {
   }

   /**
    * Shared by all tables; the order of registration decides which provider wins.
    */
   private static Collection<UnitRepresentationProvider> providers = new ArrayList<>();

   /**
    * Adds a new {@link UnitRepresentationProvider} capable of providing unit representation for properties.
    *
    * @param provider The unit representation provider
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   public static void addProvider( UnitRepresentationProvider provider )
   {
      // The show-units toolbar actions are registered once, with the first provider; later providers
      // only join the list.
      if( providers.isEmpty() )
      {
         InstanceTableSettings.addToolbarActionConfigurator( manager -> {
            manager.addActionNearTheGiven( "SHOW_COLUMN_ICONS", true, new ShowUnitsOnColumnAction() );
            manager.addActionNearTheGiven( "SHOW_UNITS_ON_COLUMN", true, new ShowUnitsOnValuesAction() );
         } );
      }
      providers.add( provider );
   }

   /**
    * If available, appends the unit representation for given property.
    *
    * @param property The property for which the unit representation is searched.
    * @param name     The string builder with names, that will be modified by unit representation if exists.
    */
   @InternalApi(
      reason = "No Magic internal API. This code can change without any notification."
   )
   @Deprecated
   public static void addUnitRepresentation( Property property, StringBuilder name )
   {
      // Only the first non-null representation is used; for unit "kg" the name "mass" becomes
      // "mass (kg)", and with no match or no providers the builder is left unchanged.
      providers.stream()
         .map( provider -> provider.getUnitRepresentation( property ) )
         .filter( Objects::nonNull )
         .findFirst()
         .ifPresent( unitText -> name.append( " (" ).append( unitText ).append( ")" ) );
   }

}
