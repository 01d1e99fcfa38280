/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.selection;

import java.awt.Window;
import java.util.Collection;
import java.util.Collections;
import com.quadalin.magicdraw.ui.DefaultObjectFilter;
import com.quadalin.magicdraw.ui.dialogs.SelectElementInfo;
import com.quadalin.magicdraw.ui.dialogs.SelectElementTypes;
import com.quadalin.magicdraw.ui.filter.ElementSuggestionContext;

public class ElementSelectionDlgFactory {
    public static ElementSelectionDlg create(Window owner) { return new ElementSelectionDlg(); }
    public static ElementSelectionDlg create(Window owner, String title, String helpID) { return new ElementSelectionDlg(); }
    public static ElementSelectionDlg create(Window owner, String title, String helpID, ElementSuggestionContext context,
                                             DefaultObjectFilter defaultFilter, DefaultObjectFilter listFilter) {
        return new ElementSelectionDlg();
    }

    /** Shows the displayable types and every element the selectable filter accepts. */
    public static TypeFilter createDisplayableForSelectable(Collection<?> display, TypeFilter selectable) {
        return (e, created) -> TypeFilterImpl.matches(display, e) || selectable.accept(e, created);
    }

    public static void initMultiple(ElementSelectionDlg dlg, SelectElementTypes types, SelectElementInfo info, Collection<?> selected) {
        TypeFilterImpl selectable = new TypeFilterImpl(types.create, types.restricted);
        initMultiple(dlg, info, createDisplayableForSelectable(types.display, selectable), selectable, types.create, selected);
    }

    public static void initMultiple(ElementSelectionDlg dlg, SelectElementInfo info, TypeFilter displayable, TypeFilter selectable,
                                    Collection<?> creatable, Collection<?> selected) {
        init(dlg, selectable, true, selected);
    }

    /** The initial selection is an element, a collection of elements or null. */
    public static void initSingle(ElementSelectionDlg dlg, SelectElementInfo info, TypeFilter displayable, TypeFilter selectable,
                                  Collection<?> creatable, Object selected) {
        init(dlg, selectable, false, selected instanceof Collection ? (Collection<?>) selected
                : selected == null ? null : Collections.singletonList(selected));
    }

    private static void init(ElementSelectionDlg dlg, TypeFilter selectable, boolean multiple, Collection<?> selected) {
        dlg.selectable = selectable;
        dlg.multiple = multiple;
        dlg.setInitialSelection(selected);
    }
}
