/*
 * Offers a popup of element types that can be created in the current table, built from the table's
 * element wrappers and shown next to this action's toolbar button or over the diagram panel.
 * getWrappers gathers the wrappers inside a transaction, and getCategorizedActions turns each one
 * into a TableSelectOwnerAction grouped under one category. showPopup registers that category with
 * a fresh ActionsManager, locates a parent component and hands everything to a b_ instance.
 * isEnabled separately checks whether any element filter of the table names a stereotype or class
 * type whose instances can be added.
 */
package com.quadalin.diagramtable.actions;

import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.JideSplitButton;
import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableElementFilter;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.DiagramWindowPanel;
import com.quadalin.magicdraw.ui.actions.b_;
import com.quadalin.magicdraw.ui.dialogs.ActionPanel;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.magicdraw.uml.DiagramWrapper;
import com.quadalin.magicdraw.uml.ModelElementWrapper;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.magicdraw.utils.MDLog;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import com.quadalin.uml2.transaction.RollbackException;
import com.quadalin.uml2.transaction.TransactionManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckForNull;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableAddNewAction extends DefaultTableAction
{
    public TableAddNewAction()
    {
        this(TableUtils.getIconByString("ADD_NEW_BUTTON"), "ADD_NEW_BUTTON");
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableAddNewAction(String id)
    {
        this(TableUtils.getIconByString("ADD_NEW_BUTTON"), id);
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableAddNewAction(Icon icon, String id)
    {
        // Title and description both come from the same resource key, so an id without a resource
        // entry affects both; the icon is set only when one is given.
        this(id, TablesResources.getString(id), getShortcut());
        if (icon != null)
        {
            setSmallIcon(icon);
        }
        setDescription(TablesResources.getString(id));
    }


    public TableAddNewAction(@CheckForNull String id, String title, @CheckForNull KeyStroke stroke)
    {
        super(id, title, stroke);
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static KeyStroke getShortcut()
    {
        return Application.runtimeInternal().isMacOS() ? KeyStroke.getKeyStroke(KeyEvent.VK_I, NMAction.MENU_SHORTCUT_MASK) : KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0);
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected List<ModelElementWrapper> getWrappers(Table table)
    {
        // The wrapper list is filled from inside the lambda, so it is created before the
        // transaction and returned afterwards.
        Project project = Project.getProject(table.getDiagramElement());
        List<ModelElementWrapper> wrappers = new ArrayList<>();
        try
        {
            project.getTransactionsManager().runInTransaction(
                () -> {
                    // The predicate handed over is the negation of isValid, so it is true exactly
                    // for diagram wrappers and for wrappers whose element class cannot be added to
                    // the table.
                    wrappers.addAll(TableActionUtils.getWrappers(table, wrapper -> !isValid(wrapper, table)));
                }, TransactionManager.TransactionOptions.NO_POSTCOMMIT);
        }
        catch (RollbackException e)
        {
            // A rollback is only logged; the method still returns whatever the list holds at that
            // point, which may be empty.
            MDLog.getPluginsLog().error(e);
        }

        return wrappers;
    }


    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void actionPerformed(ActionEvent event, Table table)
    {
        // The action list is rebuilt on every invocation, so it reflects the table's current
        // filters and wrappers.
        ActionsCategory popupActions = getCategorizedActions(table);
        showPopup(event, table, popupActions);
    }


    private ActionsCategory getCategorizedActions(Table table)
    {
        // The category reuses this action's ID and takes its title from the SELECT_TYPE resource.
        ActionsCategory extendedMenuCategory = new ActionsCategory(getID(), TablesResources.getString("SELECT_TYPE"));
        // Each wrapper becomes one TableSelectOwnerAction, so the popup offers one entry per
        // wrapper returned by getWrappers.
        List<NMAction> popupActions = TableActionUtils.getWrapperActions(getWrappers(table), wrapper -> getTableSelectOwnerAction(wrapper, table));

        extendedMenuCategory.setActions(popupActions);

        return extendedMenuCategory;
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void showPopup(ActionEvent event, Table table, ActionsCategory popupActions)
    {
        Component component = getDialogParentComponent(table);
        // When no parent component can be found, nothing is shown and the action silently does
        // nothing.
        if (component != null)
        {
            ActionsManager actionsManager = new ActionsManager();
            actionsManager.addCategory(popupActions);
            // States are refreshed before the b_ instance is built, so each entry's enabled state
            // is computed before anything is shown.
            actionsManager.updateStateForAllActions();
            b_ dialog = createShowDialogForActions(popupActions,
                component);
            showDialogOrPopup(event, dialog);
        }
    }


    private b_ createShowDialogForActions(
        final ActionsCategory popup,
        Component invoker)
    {
        // The anonymous subclass replaces createActionPanel so the panel is built with a message
        // made from the NO_POSSIBLE_CREATE_TYPES resource and the lower-cased ELEMENT word.
        return new b_(popup, invoker, getLocation(invoker))
        {
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            protected ActionPanel createActionPanel(List<Element> list, ActionsCategory actionsCategory)
            {
                String message = DialogResource.getString("NO_POSSIBLE_CREATE_TYPES", new Object[]{DialogResource.getString("ELEMENT").toLowerCase()});
                return new a(this, actionsCategory, message);
            }
        };
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected Point getLocation(Component component)
    {

        // For the diagram panel itself no location is computed and null is passed on.
        if (component instanceof DiagramWindowPanel)
        {
            return null;
        }
        // Any other component gets the screen position of its bottom-left corner; a button 24
        // pixels tall yields local point (0, 24), which is then converted to screen coordinates.
        Point point = new Point(0, component.getHeight());
        SwingUtilities.convertPointToScreen(point, component);
        return point;
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void showDialogOrPopup(ActionEvent event, b_ popup)
    {
        // Only forwards the event to the b_ instance; being protected, subclasses can change how
        // it is presented.
        popup.b(event);
    }


    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected Component getDialogParentComponent(Table table)
    {
        Diagram diagram = table.getDiagramElement();
        // The diagram's presentation element is looked up through its project; without it there is
        // no panel and the method returns null.
        DiagramPresentationElement diagramPE = Project.getProject(diagram).getDiagram(diagram);
        DiagramWindowPanel diagramWindowPanel = null;
        if (diagramPE != null)
        {
            diagramWindowPanel = DiagramWindowPanel.getPanel(diagramPE);
        }

        if (diagramWindowPanel != null)
        {
            // find button for this action in dockable bar
            Component dockableBarAddButton = diagramWindowPanel.getDockableBarManager().getAllDockableBars().stream()
                .map(this::findButtonForAction)
                .filter(Objects::nonNull)
                .findFirst().orElse(null);
            if (dockableBarAddButton != null)
            { // search for style button
                // From the matched button the search climbs parents until it reaches a ButtonStyle
                // component, and that ancestor becomes the anchor.
                while (!(dockableBarAddButton instanceof ButtonStyle))
                {
                    dockableBarAddButton = dockableBarAddButton.getParent();
                }
            }
            // Falls back to the whole diagram panel when no button for this action is found in any
            // bar.
            return dockableBarAddButton != null ? dockableBarAddButton : diagramWindowPanel;
        }

        return null;
    }


    @CheckForNull
    private Component findButtonForAction(Component parent)
    {
        // A button matches when its text equals this action's name, so a renamed action or a
        // button with different text is not found.
        if (parent instanceof AbstractButton)
        {
            AbstractButton button = (AbstractButton) parent;
            if (getName().equals(button.getText()))
            {
                return button;
            }
        }
        // check popup
        if (parent instanceof JideSplitButton && Objects
            .nonNull(findButtonForAction(((JideSplitButton) parent).getPopupMenu())))
        {
            return parent;
        }
        if (parent instanceof Container)
        {
            // Children are searched in component order and the first non-null result is returned.
            return Arrays.stream(((Container) parent).getComponents())
                .map(this::findButtonForAction)
                .filter(Objects::nonNull)
                .findFirst().orElse(null);
        }

        return null;
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected TableSelectOwnerAction getTableSelectOwnerAction(ModelElementWrapper wrapper, Table table)
    {
        // The created action's initializeElement first runs the default initialization and then
        // passes the new element, together with the table's element filters for its diagram, to
        // TableUtils.initializeElementByFilter.
        return new TableSelectOwnerAction(wrapper, false, true, table)
        {
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            @Override
            protected void initializeElement(Element element)
            {
                super.initializeElement(element);
                TableUtils.initializeElementByFilter(
                    element, table.getSettings().getElementFilters(table.getDiagramElement()));
            }
        };
    }


    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isEnabled(Table table)
    {
        // Returns true on the first filter that qualifies and false when the table has no filters
        // or none of them qualifies.
        for (TableElementFilter f : table.getSettings().getElementFilters(table.getDiagramElement()))
        {
            Stereotype stereotype = f.getStereotype();
            // A stereotype qualifies if one of its base classes can be added; for a non-strict
            // filter, any stereotype among its recursively derived classifiers with such a base
            // class also qualifies.
            if (stereotype != null && ((isValid(stereotype)) ||
                (!f.isClassTypeStrict() && ModelHelper.getDerivedClassifiersRecursively(stereotype).stream()
                    .filter(classifier -> classifier instanceof Stereotype)
                    .anyMatch(classifier -> isValid((Stereotype) classifier)))))
            { // check stereotype base class(es)
                return true;
            }

            Class clazz = f.getClassType();
            // A class type qualifies if it can be added itself or, for a non-strict filter, if any
            // subtype returned by ClassTypes.getSubtypes can be added.
            if (clazz != null && ((TableActionUtils.canAddToTable(clazz)) ||
                (!f.isClassTypeStrict() && ClassTypes.getSubtypes(clazz, false).stream()
                    .anyMatch(TableActionUtils::canAddToTable))))
            { // check element type and it subtypes recursively
                return true;
            }
        }

        return false;
    }


    private static boolean isValid(Stereotype stereotype)
    {
        // A stereotype with no base classes is never valid, because anyMatch on an empty stream is
        // false.
        return StereotypesHelper.getBaseClassesAsClasses(stereotype).stream()
            .anyMatch(TableActionUtils::canAddToTable);
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isValid(ModelElementWrapper wrapper, Table table)
    {
        // Diagram wrappers are always rejected; any other wrapper is valid when its actual element
        // class for this table's diagram can be added.
        return !(wrapper instanceof DiagramWrapper) &&
            TableActionUtils.canAddToTable(wrapper.getActualElementClass(table.getDiagramElement()));
    }
}
