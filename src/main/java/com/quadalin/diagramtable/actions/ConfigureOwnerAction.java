/*
 * Lets the user choose a default owner for newly created rows of a table, store it on the table
 * and optionally move existing row elements under it. actionPerformed collects the stereotypes of
 * the table's element filters and reads the stored "defaultRowElementsOwner" value. It then opens
 * the selection dialog built by getParent and saves, keeps or removes that value depending on the
 * choice. Stores and removals sit between TableImplUtils.beginUpdate and endUpdate.
 * suggestToChangeOwners asks before moving, and only if some row element is owned elsewhere.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableElementFilter;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.resources.ResourceManager;
import com.quadalin.magicdraw.ui.dialogs.MDDialogParentProvider;
import com.quadalin.magicdraw.ui.dialogs.SelectElementInfo;
import com.quadalin.magicdraw.ui.dialogs.SelectElementTypes;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlg;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlgFactory;
import com.quadalin.magicdraw.ui.dialogs.selection.TypeFilter;
import com.quadalin.magicdraw.ui.dialogs.selection.TypeFilterImpl;
import com.quadalin.magicdraw.ui.dsl.DSLManager;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.magicdraw.uml.ModelElementWrapper;
import com.quadalin.magicdraw.uml.actions.SelectInContainmentTreeRunnable;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.reflect.ReflectionHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.swing.Icon;

/**
 * The default Owner action.
 * <p>
 * Allows to configure a default Owner for new created row elements.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ConfigureOwnerAction extends DefaultTableAction
{
    /**
     * Question text shown in the GUI log's confirmation before row elements are moved; set once by
     * the constructor.
     */
    private String mQuestionToMove;

    /**
     * Instantiates a new configure owner action.
     *
     * @param icon the icon of the action
     * @param description the description.
     * @param questionToMove the questions if owners of rows shell be changed
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ConfigureOwnerAction(final Icon icon, final String description, final String questionToMove)
    {
        super("BUTTON_DEFAULT_OWNER", TablesResources.getString("BUTTON_DEFAULT_OWNER"));

        // A null icon falls back to the table's SELECT_OWNER icon.
        if (icon != null)
        {
            setSmallIcon(icon);
        }
        else
        {
            setSmallIcon(TableUtils.getIconByString("SELECT_OWNER"));
        }
        setDescription(description);
        mQuestionToMove = questionToMove;
        // Called last, after the description and question are set.
        updateState();
    }

    /**
     * The action implementation.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void actionPerformed(final ActionEvent e, final Table table)
    {
        // A set, so filters sharing a stereotype contribute it once; filters without a stereotype
        // are dropped.
        final Collection<Stereotype> tableStereotypes = table.getSettings().getElementFilters(table.getDiagramElement()).stream().map(TableElementFilter::getStereotype).filter(Objects::nonNull)
                .collect(Collectors.toSet());
        Element currentOwner = null;
        Object savedValue = TableSaveLoadManager.loadFirstTagValue("defaultRowElementsOwner", table);
        // A stored value that is not an Element is ignored, so the dialog opens with no
        // preselection.
        if (savedValue instanceof Element)
        {
            currentOwner = (Element) savedValue;
        }
        final ElementSelectionDlg dlg = getParent(Project.getProject(table.getDiagramElement()), tableStereotypes, currentOwner);
        // A null dialog means the user did not confirm, and nothing changes.
        if (dlg != null)
        {
            final Element selectedOwner = (Element) dlg.getSelectedElement();
            if (selectedOwner != null)
            {
                if (!selectedOwner.equals(currentOwner))
                {
                    // The flag returned here is handed back to TableImplUtils.endUpdate after the save and the row
                    // moves, so the owner change and any moves are bracketed by one call pair.
                    boolean b = TableImplUtils.beginUpdate(table, TablesResources.getString("CHANGE_OWNERS"));
                    TableSaveLoadManager.saveStereotypeValue(table, "defaultRowElementsOwner", selectedOwner);
                    suggestToChangeOwners(table, selectedOwner);
                    TableImplUtils.endUpdate(table, b);
                }
                else
                {
                    // Re-selecting the stored owner saves nothing but still offers to move rows
                    // that live elsewhere.
                    suggestToChangeOwners(table, selectedOwner);
                }
            }
            else if (currentOwner != null)
            {
                boolean b = TableImplUtils.beginUpdate(table, TablesResources.getString("CHANGE_OWNERS"));
                TableSaveLoadManager.removeStereotypeValue(table, "defaultRowElementsOwner");
                TableImplUtils.endUpdate(table, b);
            }

        }
    }

    /**
     * Checks any of elements in the Table should be changed to another owner.
     *
     * @param table the table.
     * @param owner the owner.
     * @return true, if it needs to change and false if no owners for rows shell be changed.
     */
    private static boolean needToChangeAnyOwner(final Table table, final Element owner)
    {
        List<? extends DiagramTableRow> allRows = table.getAllRows();
        // True if any element of any row has an owner other than the given one; a table with no
        // rows or no elements gives false.
        return allRows.stream().map(DiagramTableRow::getAllElements).flatMap(Collection::stream).anyMatch(e -> !Objects.equals(e.getOwner(), owner));
    }

    private void suggestToChangeOwners(final Table table, final Element selectedOwner)
    {
        // The question is asked only when some element would move, because && stops at a false
        // first operand.
        if (needToChangeAnyOwner(table, selectedOwner) && Application.getInstance().getGUILog().showQuestion(mQuestionToMove))
        {

            boolean b = TableImplUtils.beginUpdate(table, TablesResources.getString("CHANGE_OWNERS"));
            for (DiagramTableRow row : table.getAllRows())
            {
                for (final Element element : row.getAllElements())
                {
                    // Every element is tried, including ones already under the owner. Those that
                    // are not editable or cannot be placed in the owner are left where they are.
                    if (element.isEditable() && ModelHelper.canMoveChildInto(selectedOwner, element))
                    {
                        element.setOwner(selectedOwner);
                    }
                    else
                    {
                        // The link text inside the anchor must equal the map key so the logged
                        // link runs the containment-tree selection for this element.
                        String name = element.getHumanName();
                        String elementLink = "<A>" + name + "</A>";
                        String errorMessage = TablesResources.getString("CANT_CHANGE_OWNER");
                        String description = ResourceManager.formatMessage(new String[] {elementLink}, errorMessage);
                        Application.getInstance().getGUILog().addHyperlinkedText(description, Collections.singletonMap(name, new SelectInContainmentTreeRunnable(element)));
                    }
                }
            }
            TableImplUtils.endUpdate(table, b);
        }
    }

    /**
     * Gets the parent dialog.
     *
     * @param project the current project
     * @param stereotypes Stereotypes of all elements of the table
     * @param selectedElement the currently selected parent.
     * @return the parent dialog or <code>null</code>
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ElementSelectionDlg getParent(final Project project, final Collection<Stereotype> stereotypes, @CheckForNull final Element selectedElement)
    {
        // Holds owner types from two sources. For each stereotype, the DSL's possible owners are
        // used when present, else the container types of the stereotype's wrapped element classes.
        final Collection selectableTypes = new HashSet<>();

        for (final Stereotype stereotype : stereotypes)
        {
            List possibleOwners = DSLManager.getPossibleOwners(stereotype);
            if (possibleOwners != null)
            {
                // Metaclass entries are turned into Java class types before being merged.
                List types = convertToJavaClassTypes(possibleOwners);
                if (types != null)
                {
                    selectableTypes.addAll(types);
                }
            }
            else
            {
                // The raw double cast lets the wrappers list be typed.
                final List<ModelElementWrapper> wrappers = (List<ModelElementWrapper>) (List) ModelElementWrapper.getWrappers(Collections.singletonList(stereotype));
                for (ModelElementWrapper wrapper : wrappers)
                {
                    selectableTypes.addAll(ReflectionHelper.getContainerTypes(project, wrapper.getElementClass()));
                }
            }

        }

        Set selectTypes = new HashSet<>();
        for (Object selectableType : selectableTypes)
        {
            // Stereotype entries add the class types of their base classes; Class entries are kept
            // as they are; any other kind of entry stays only in selectableTypes.
            if (selectableType instanceof Stereotype)
            {
                selectTypes.addAll(ClassTypes.getClassTypesForStereotypeBaseClasses((Stereotype) selectableType));
            }
            if (selectableType instanceof Class)
            {
                selectTypes.add(selectableType);
            }
        }

        final SelectElementTypes sets = new SelectElementTypes(null, selectTypes, selectableTypes, selectableTypes);
        // only editable elements may be selected as owner
        final TypeFilterImpl selectableFilter = new TypeFilterImpl(sets.select, sets.restricted)
        {
            // An element must pass the type filter and also be editable to be selectable.
            @Override
            public boolean accept(final BaseElement node, final boolean byUser)
            {
                boolean accept = super.accept(node, byUser);
                if (accept)
                {
                    accept = node.isEditable();
                }
                return accept;
            }
        };
        // The tree's display filter combines sets.display with the selectable filter.
        final TypeFilter filter = ElementSelectionDlgFactory.createDisplayableForSelectable(sets.display, selectableFilter);

        ElementSelectionDlg dlg = ElementSelectionDlgFactory.create(MDDialogParentProvider.getProvider().getDialogOwner());
        dlg.setTitle(DialogResource.getString("SELECT_OWNER"));
        // Single-selection mode, with the current owner (possibly null) preselected.
        ElementSelectionDlgFactory.initSingle(dlg, new SelectElementInfo(true, false), filter, selectableFilter, sets.create, selectedElement);
        dlg.setVisible(true);
        // Only a result of 1 returns the dialog; any other result returns null.
        if (dlg.getResult() == 1)
        {
            return dlg;
        }
        return null;
    }

    /**
     * Rewrites the given list in place and returns that same list; null returns null. Each entry
     * that is a UML Class is replaced by the class type looked up by its name, and other entries
     * stay. For example, [Class named "Package", stereotype S] becomes
     * [ClassTypes.getClassType("Package"), S].
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List convertToJavaClassTypes(@CheckForNull final List filterResult)
    {
        if (filterResult != null)
        {
            for (int i = 0; i < filterResult.size(); i++)
            {
                Object o = filterResult.get(i);
                if (o instanceof com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class)
                {
                    filterResult.set(i, ClassTypes.getClassType((((com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class) o).getName())));
                }
            }
        }
        return filterResult;
    }
}
