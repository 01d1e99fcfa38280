package com.quadalin.generictable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.AdditionalExcludedElementsHandler;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableTypesManager;
import com.quadalin.generictable.ui.SelectElementTypeFilterDialog;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.b_;
import com.quadalin.magicdraw.ui.dialogs.ElementFilterInfo;
import com.quadalin.magicdraw.ui.dialogs.MDDialogParentProvider;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.List;
import java.util.function.Supplier;

/**
 * Panel with text field and browse button to select table element types.
 * 
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class TableElementTypesBrowsePanel extends b_
{
	private final Table mTable;
	private Supplier<ElementFilterInfo> mElementInfo;
	
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public TableElementTypesBrowsePanel(final Table table, Supplier<ElementFilterInfo> elementInfo)
	{
		mTable = table;
		mElementInfo = elementInfo;
	}
	
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected void browse()
	{
		browseTableElementTypes(mTable, mElementInfo);
	}
	
	/**
	 * Opens element types selection dialog, 
	 * checks if element types where selected and sets them to table.
	 * 
	 * @param table Table instance.
	 * @param info supplier of element filter info for the dialog.
	 * @return <b>TRUE</b> if element types was selected and set to table.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public static boolean browseTableElementTypes(Table table, Supplier<ElementFilterInfo> info)
	{
		// The dialog's initial subtype option comes from the table's current setting.
		boolean isSubtypesIncluded = TableTypesManager.isIncludeSubtypesInScope(table);
		SelectElementTypeFilterDialog dlg = new SelectElementTypeFilterDialog(MDDialogParentProvider.getProvider().getDialogOwner(), info.get(), isSubtypesIncluded);
		// Existing types are preselected only when the table already specifies row element types.
		if (TableSaveLoadManager.isRowElementTypeSpecified(table))
		{
			dlg.setSelected(TableTypesManager.getTableTypes(table));
		}
		dlg.setVisible(true);
		// An editing result of 1 is the only one that applies the selection; any other result
		// leaves the table unchanged and returns false.
		if (dlg.getEditingResult() == 1)
		{
			List selectedElementsTypes = dlg.getSelectedElementsTypes();
			boolean includeSubtypes = dlg.isIncludeSubtypes();
			List selectedStereotypesTypes = dlg.getSelectedStereotypesTypes();
			if (selectedStereotypesTypes != null)
			{
				// Stereotype types are merged into the element type list so that both are
				// converted to type elements together.
				selectedElementsTypes.addAll(selectedStereotypesTypes);
			}
			setElementTypes(table, ClassTypes.getTypeElements(selectedElementsTypes, Project.getProject(table.getDiagramElement())), includeSubtypes);
			return true;
		}
		return false;
	}
	
	/**
	 * Sets element types to this table.
	 * 
	 * @param table {@link Table} instance.
	 * @param typesList types list.
	 * @param includeSubtypes whether subtypes should be included.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public static void setElementTypes(final Table table, final List<Element> typesList, boolean includeSubtypes)
	{
		// All three updates run in one model session under a single "select element type" name, so
		// they are applied and undone together.
		SessionManager.getInstance().executeInsideSession(Project.getProject(table.getDiagramElement()), DialogResource.getString("SELECT_ELEMENT_TYPE"), () -> 
		{
			Diagram diagram = table.getDiagramElement();
			TableSaveLoadManager.setTableElementTypes(diagram, typesList);
			TableSaveLoadManager.setTypesIncludeSubtypes(diagram, includeSubtypes);
			AdditionalExcludedElementsHandler.updateByElementTypes(table, typesList, includeSubtypes);
		});
	}
	
	/**
	 * Holds provider of element filter info for element types selection.
	 * 
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public static class TableElementTypesProvider
	{
		@InternalApi(reason = "Acme internal API. This code can change without any notification.")
		@Deprecated
		public TableElementTypesProvider()
		{
			// do nothing
		}
		
		/**
		 * Gets supplier of {@link ElementFilterInfo} for element types select dialog.
		 * 
		 * @return supplier of {@link ElementFilterInfo}.
		 */
		@InternalApi(reason = "Acme internal API. This code can change without any notification.")
		@Deprecated
		public static Supplier<ElementFilterInfo> getElementFilterInfo()
		{
			// Returns a method reference, so the filter info is built again each time the dialog
			// opens.
			return GenericTableHelper::constructElementTypeFilterInfo;
		}
	}
}
