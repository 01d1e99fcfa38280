/*
 * Lets the user pick existing model elements in a multi-select element selection dialog and, when
 * the dialog is confirmed, adds them as table rows. actionPerformed asks the filter-based
 * getSelectScopeDialog overload for the dialog. That overload turns each table element filter's
 * stereotype or class type into selectable, displayed and restricted type sets, then hands them to
 * the full overload. The full overload collects the elements already shown in real rows, so that
 * accepts can hide them from the choice. Subclasses adjust the dialog through the protected hooks
 * for filters, default and list object filters, title and acceptance; the base hooks return the
 * table's filters, null or a plain not-already-present check.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableElementFilter;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.ui.DefaultObjectFilter;
import com.quadalin.magicdraw.ui.dialogs.MDDialogParentProvider;
import com.quadalin.magicdraw.ui.dialogs.SelectElementInfo;
import com.quadalin.magicdraw.ui.dialogs.SelectElementTypes;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlg;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlgFactory;
import com.quadalin.magicdraw.ui.dialogs.selection.TypeFilter;
import com.quadalin.magicdraw.ui.dialogs.selection.TypeFilterImpl;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelperInternal;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Action that adds existing model elements to the table, chosen in an element selection dialog.
 * <p>
 * Magic Draw internal API
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableAddExistingAction extends DefaultTableAction {

    /**
     * Uses the id ADD_EXISTING_BUTTON, the localized button name and the platform-dependent
     * shortcut from getShortcut.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableAddExistingAction(Icon icon) {
        this("ADD_EXISTING_BUTTON", TablesResources.getString("NAME_ADD_EXISTING_BUTTON"), icon, getShortcut());
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableAddExistingAction(String id, String name, Icon icon, KeyStroke acceleratorKey) {
        super(id, name, acceleratorKey);
        // With a null icon no small icon is set, so the action shows text only.
        if (icon != null) {
            setSmallIcon(icon);
        }

        setDescription(TablesResources.getString("ADD_EXISTING_BUTTON"));
    }

    /**
     * Picks E on macOS and Insert elsewhere, and always combines the key with
     * NMAction.MENU_SHORTCUT_MASK as the modifier.
     */
    private static KeyStroke getShortcut() {
        int eventCode = Application.runtimeInternal().isMacOS()
                ? KeyEvent.VK_E
                : KeyEvent.VK_INSERT;
        return KeyStroke.getKeyStroke(eventCode, NMAction.MENU_SHORTCUT_MASK);
    }

    public TableAddExistingAction() {
        // Looks up the icon by the same ADD_EXISTING_BUTTON key that serves as the action id.
        this(TableUtils.getIconByString("ADD_EXISTING_BUTTON"));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void actionPerformed(ActionEvent e, Table table) {
        // get select scope dialog
        ElementSelectionDlg dialog = getSelectScopeDialog(table, getElementFilters(table),
                createDefaultElementFilter(), createListElementFilter());
        // The result is read only after setVisible returns.
        dialog.setVisible(true);
        // collect and add elements from results; result 1 means the dialog was confirmed
        if (dialog.getResult() == 1) {
            // Ends any cell edit still in progress before the row set changes under it.
            TableUtils.stopEditing(table.getPropertyTable());
            // Copies the dialog's selection into a new list before passing it on.
            addElementsToTable(table, new ArrayList<>(dialog.getSelectedElements()));
        }
    }
    
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected List<? extends TableElementFilter> getElementFilters(Table table) {
        // By default the filters configured in the table settings for this table's diagram;
        // subclasses may return a narrower list, which then drives both the type sets and the
        // per-element acceptance in the dialog.
        return table.getSettings().getElementFilters(table.getDiagramElement());
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    protected DefaultObjectFilter createDefaultElementFilter() {
        // Null means the dialog is created without a default object filter.
        return null;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    protected DefaultObjectFilter createListElementFilter() {
        // Null means the dialog is created without a list object filter.
        return null;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addElementsToTable(Table table, List<? extends BaseElement> newElements) {
        // Each selected BaseElement is mapped to its Element through ModelHelperInternal, and all
        // rows are added in one addRowsByElements call.
        table.addRowsByElements(newElements.stream().map(ModelHelperInternal::getElement).collect(Collectors.toList()));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected ElementSelectionDlg getSelectScopeDialog(Table table,
                                                       List<? extends TableElementFilter> elementFilters,
                                                       @CheckForNull DefaultObjectFilter defaultFilter,
                                                       @CheckForNull DefaultObjectFilter listFilter) {
        // collect selectable element types from table preferences
        Set<Class> selectableClasses = new HashSet<>();
        // collect displayed element types from table preferences
        Set<Object> displayedClasses = new HashSet<>();
        // collect restricted element types from table preferences
        Set<Object> restrictedClasses = new HashSet<>();
        
        // For a stereotype filter, the classes of the stereotype's base classes become selectable
        // and the stereotype itself is displayed. It is restricted only if at least one of those
        // base classes is not a relationship. A class-type filter is selectable and displayed, and
        // restricted unless it is a relationship type. An empty filter list leaves all three sets
        // empty.
        for (TableElementFilter filter : elementFilters) {
            Stereotype stereotype = filter.getStereotype();
            if (stereotype != null) {
                List<Class> stereotypedClasses = ClassTypes.getClassTypesForStereotypeBaseClasses(stereotype);
                selectableClasses.addAll(stereotypedClasses);
                displayedClasses.add(stereotype);
                if (stereotypedClasses.stream().anyMatch(c -> !ClassTypes.isRelationship(c))) {
                    restrictedClasses.add(stereotype);
                }
            }
            Class aClass = filter.getClassType();
            if (aClass != null) {
                selectableClasses.add(aClass);
                displayedClasses.add(aClass);
                if (!ClassTypes.isRelationship(aClass)) {
                    restrictedClasses.add(aClass);
                }
            }
        }
        
        // Delegates with no initial elements, sorting off and element creation off, forwarding the
        // two optional object filters unchanged.
        return getSelectScopeDialog(table,
                elementFilters,
                new SelectElementTypes(null, selectableClasses, restrictedClasses, displayedClasses),
                new SelectElementInfo(false, false, true),
                null,
                false,
                false,
                defaultFilter,
                listFilter);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected ElementSelectionDlg getSelectScopeDialog(Table table,
                                                       List<? extends TableElementFilter> elementFilters,
                                                       SelectElementTypes selectableClasses,
                                                       SelectElementInfo selectElementInfo,
                                                       @CheckForNull List<Element> initialElements,
                                                       boolean sortable,
                                                       boolean creatable,
                                                       @CheckForNull DefaultObjectFilter defaultFilter,
                                                       @CheckForNull DefaultObjectFilter listFilter) {
        // collect existing elements from table
        List<Element> existingElements = new ArrayList<>();
        // Existing elements are gathered only when the table has a property table; otherwise the
        // list stays empty and accepts excludes nothing.
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        if (propertyTable != null) {
            // Only real rows count, and each contributes every element it holds, so elements
            // nested in a row are excluded too.
            table.getRows()
                    // root properties
                    .stream()
                    // real elements
                    .filter(DiagramTableRow::isReal)
                    // add all elements from rows
                    .forEach(row -> existingElements.addAll(row.getAllElements()));
        }

        // Writes the sorting flag into the caller's SelectElementInfo object, so the passed
        // instance is changed.
        selectElementInfo.sortable = sortable;

        // An element passes only if the base type filter accepts it, it is an Element, the table
        // filters accept it, and accepts agrees. The instanceof check comes first, so the casts
        // that follow cannot fail.
        TypeFilterImpl typeFilter = new TypeFilterImpl(selectableClasses.create, selectableClasses.restricted) {
            @Override
            public boolean accept(BaseElement element, boolean isFullSelection) {
                return super.accept(element, isFullSelection) &&
                        element instanceof Element &&
                        TableUtils.acceptTable(elementFilters, (Element) element) &&
                        TableAddExistingAction.this.accepts(table, (Element) element, existingElements);
            }
        };

        // Builds the filter that decides which elements are displayed in the dialog from the
        // displayed types and the selectable filter.
        TypeFilter displayFilter = ElementSelectionDlgFactory.createDisplayableForSelectable(selectableClasses.display,
                typeFilter);
        // The selection context is built from the table's diagram element.
        AddExistingElementSelectionContext selectionContext = new AddExistingElementSelectionContext(table.getDiagramElement());
        String scopeDialogTitle = getScopeDialogTitle();
        // Uses the hook's title, null in the base class, and the optional default and list object
        // filters.
        ElementSelectionDlg dialog = ElementSelectionDlgFactory.create(MDDialogParentProvider.getProvider().getDialogOwner(),
                scopeDialogTitle,
                null,
                selectionContext,
                defaultFilter,
                listFilter);
        // Element creation is only switched on here, never switched off; when creatable is false
        // the dialog's own setting is left as it is.
        if (creatable) {
            dialog.getSelectionConfiguration().setElementCreationEnabled(true);
        }
        ElementSelectionDlgFactory.initMultiple(dialog,
                selectElementInfo,
                displayFilter,
                typeFilter,
                selectableClasses.create,
                initialElements);
        // Elements created from inside the dialog are initialized according to the same table
        // filters.
        dialog.setElementInitializer(element -> TableUtils.initializeElementByFilter(element, elementFilters));
        return dialog;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    protected String getScopeDialogTitle() {
        // Null passes no title to the dialog factory.
        return null;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean accepts(Table table, Element element, List<Element> existingElements) {
        // Rejects any element already in the table. The check is a linear equals scan of the
        // collected list for each candidate element.
        return !existingElements.contains(element);
    }
}
