/*
 * Opens the element type filter dialog for generic tables, passing the owner, the filter info and
 * the include-subtypes flag unchanged to the superclass. It supplies its own filter panel, lets
 * callers pass a preselected list through setSelected, and reports a fixed help identifier.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.ui.dialogs.ElementFilterInfo;
import com.quadalin.magicdraw.ui.dialogs.ElementFilterWithIncludeSubtypesDlg;
import com.quadalin.magicdraw.ui.dialogs.elementfilter.e;

import java.awt.Window;
import java.util.List;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class SelectElementTypeFilterDialog extends ElementFilterWithIncludeSubtypesDlg {
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public SelectElementTypeFilterDialog(final Window owner, final ElementFilterInfo info, final boolean includeSubtypesOptionOn) {
      super(owner, info, includeSubtypesOptionOn);
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public void setSelected(List<Object> selection ){
      // The same list is given as both the first and the third argument, with null between them.
      mPanel.a(selection, null, selection);
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   protected e createFilterPanel(final ElementFilterInfo info) {
      final e panel = new e(info);
      // hide the include subtypes option
      panel.c(false);
      return panel;
   }

   /**
    * The help identifier is constant and does not depend on the dialog's state.
    */
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   protected String getHelpID() {
      return "Selecting+element+types";
   }

}
