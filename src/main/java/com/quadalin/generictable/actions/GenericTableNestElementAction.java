/*
 * Moves selected table rows under the nearest preceding sibling row, making their elements
 * children of that row's element. Two strategies are registered in order: one changes the
 * element's owner, and the other moves the value between parent elements through the table's
 * expression value setter. actionPerformed runs only the first strategy whose canPerform accepts
 * the selection, and isEnabled is true when any strategy accepts it. The static helpers walk a
 * row's siblings upward, skipping rows that show the same elements as any selected row.
 */
package com.quadalin.generictable.actions;

import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.Node;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSelectionManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.generictable.GenericTableHelper;
import com.quadalin.generictable.GenericTableSettings;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.valuesetters.ElementValueSetter;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.reflect.CollectionValueSetter;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

/**
 * Generic table nesting action
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class GenericTableNestElementAction extends DefaultTableAction
{
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	public static final String NEST = "NEST";
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	public static final String ELEMENT = DialogResource.getString("ELEMENT");

	/**
	 * Order matters here, because actionPerformed uses the first performer that accepts the
	 * selection.
	 */
	private Collection<NestingActionPerformer> nestActionPerformers = new ArrayList<>();

	public GenericTableNestElementAction()
	{
		this(ELEMENT);
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	public GenericTableNestElementAction(String elementName)
	{
		super(NEST, DialogResource.getString("NEST"));

		setSmallIcon(TableUtils.getIconByString(GenericTableSettings.class, NEST.toLowerCase()));
		// The description inserts the lower-cased element name into the NEST_ELEMENT resource
		// text.
		setDescription(DialogResource.getString("NEST_ELEMENT", new Object[]{elementName.toLowerCase()}));

		// Containment nesting is registered first, so it wins whenever both performers accept the
		// selection.
		nestActionPerformers.add(new ContainmentNestActionPerformer());
		nestActionPerformers.add(new CustomHierarchyNestActionPerformer());
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	@Override
	public void actionPerformed(@CheckForNull ActionEvent e, Table table)
	{
		List<DiagramTableRow> selectedRows = TableSelectionManager.getSelectedRows(table);
		// The supplier is lazy: the value setter is looked up only when a performer calls get.
		Supplier<ElementValueSetter> elementValueSetter = getElementValueSetter(table);
		// At most one performer runs, and if none accepts the selection, nothing happens.
		nestActionPerformers.stream()
				.filter(nestActionPerformer -> nestActionPerformer.canPerform(selectedRows, elementValueSetter))
				.findFirst()
				.ifPresent(nestActionPerformer -> nestActionPerformer.perform(selectedRows, elementValueSetter, table));
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected void setValue(ElementValueSetter valueSetter, DiagramTableRow selectedRow, Element newUpperRowElement, Element selectedElement)
	{
		// The element is removed from the value of the row's parent row before being added to the
		// new parent. The cast assumes that the parent row is a diagram row.
		valueSetter.removeValue(((DiagramTableRow) selectedRow.getParent()).getElement(), selectedElement);
		valueSetter.setValue(newUpperRowElement, selectedElement);
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	@Override
	public boolean isEnabled(Table table)
	{
		List<DiagramTableRow> selectedRows = TableSelectionManager.getSelectedRows(table);

		return nestActionPerformers.stream().anyMatch(nestActionPerformer ->
		{
			// A fresh lazy supplier is made per performer, so the setter is not looked up unless a
			// performer asks for it.
			Supplier<ElementValueSetter> elementValueSetter = getElementValueSetter(table);
			return nestActionPerformer.canPerform(selectedRows, elementValueSetter);
		});
	}

	/**
	 * Finds the nearest upper row on the same level that does not represent the same elements as any of the selected rows. First level rows are included.
	 */
	@CheckForNull
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	public static DiagramTableRow findUpperSameLevelRowIncludingFirstLevelRows(DiagramTableRow selectedRow, Collection<DiagramTableRow> selectedRows)
	{
		// Children are taken from the parent's full child list, so rows directly under the table
		// root also count as siblings.
		Function<Node, List<DiagramTableRow>> getContainedRows = child -> collectChildren((DefaultExpandableRow) child);
		return findUpperSameLevelRow(selectedRow, child -> child instanceof DefaultExpandableRow, getContainedRows, child -> noneRowOfTheSameElements(child, selectedRows));
	}

	/**
	 * This returns false when the candidate shows the same elements as any selected row, so
	 * selected rows are never nested into one another.
	 */
	private static boolean noneRowOfTheSameElements(DiagramTableRow child, Collection<DiagramTableRow> selectedRows)
	{
		return selectedRows
				.stream()
				.noneMatch(selectedRow -> selectedRow.isRowOfTheSameElements(child));
	}

	private static List<DiagramTableRow> collectChildren(Expandable parent)
	{
		// Children that are not diagram rows are dropped, so the indexes used by
		// findUpperSameLevelRow refer to this filtered list.
		return (List<DiagramTableRow>) parent.getChildren().stream().filter(child -> child instanceof DiagramTableRow)
				.map(child -> (DiagramTableRow) child)
				.collect(Collectors.toList());
	}

	@CheckForNull
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	public static DiagramTableRow findUpperSameLevelRowExcludingFirstLevelRows(DiagramTableRow selectedRow, Collection<DiagramTableRow> selectedRows)
	{
		// The parent must itself be a diagram row, so first-level rows, whose parent is not one,
		// always give null.
		Function<Node, List<DiagramTableRow>> getContainedRows = child -> ((DiagramTableRow) child).getGroupNodeChildren();
		return findUpperSameLevelRow(selectedRow, child -> child instanceof DiagramTableRow, getContainedRows, child -> noneRowOfTheSameElements(child,selectedRows));
	}

	@CheckForNull
	private static DiagramTableRow findUpperSameLevelRow(DiagramTableRow selectedRow, Predicate<Node> rowPredicate, Function<Node, List<DiagramTableRow>> getContainedRows, Predicate<DiagramTableRow> childPredicate)
	{
		Expandable parent = selectedRow.getParent();
		if(rowPredicate.test(parent))
		{
			List<DiagramTableRow> containedRows = getContainedRows.apply(parent);
			// Given siblings [A, B, C] with C selected at index 2, the loop checks B and then A.
			// If B is also selected, A is returned. A row at index 0, or one not found (index -1),
			// gives null.
			int max = containedRows.indexOf(selectedRow);
			for(int i = max; i > 0; i--)
			{
				DiagramTableRow diagramTableRow = containedRows.get(i - 1);
				if(childPredicate.test(diagramTableRow))
				{
					return diagramTableRow;
				}
			}
		}
		return null;
	}

	/**
	 * Method returns value setter object. It can be used in custom implementation if value is needed. By default it return object only for expression property.
	 */
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	public Supplier<ElementValueSetter> getElementValueSetter(Table table)
	{
		// Each call to get resolves the setter again, and the result may be null.
		return () -> GenericTableHelper.getExpressionValueSetter(table);
	}

	/**
	 * Class that implements nesting by changing the owner of the element.
	 */
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	private static class ContainmentNestActionPerformer extends NestingActionPerformer.ContainmentActionPerformer
	{

		@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
		@Deprecated
		@Override
		protected Consumer<? super DiagramTableRow> changeValue(Supplier<ElementValueSetter> elementSupplier, DiagramTableRow selectedRow)
		{
			// Each row handed to the consumer has its element re-owned by the element of the row
			// passed here.
			return child -> child.getElement().setOwner(selectedRow.getElement());
		}



		@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
		@Deprecated
		@Override
		public String getSessionName()
		{
			return NEST;
		}

		@CheckForNull
		@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
		@Deprecated
		@Override
		protected DiagramTableRow getNewParentRow(Supplier<ElementValueSetter> elementSupplier, DiagramTableRow selectedRow, Collection<DiagramTableRow> selectedRows)
		{
			DiagramTableRow upperRow = findUpperSameLevelRowIncludingFirstLevelRows(selectedRow, selectedRows);
			// A sibling is accepted only if the model allows moving the selected element into it;
			// otherwise null is returned.
			return upperRow != null && ModelHelper.canMoveChildInto(upperRow.getElement(), selectedRow.getElement()) ? upperRow : null;
		}

		@CheckForNull
		@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
		@Deprecated
		@Override
		protected DiagramTableRow getNewParentRow(DiagramTableRow selectedRow)
		{
			return selectedRow;
		}
	}

	/**
	 * Class that implements nesting using {@link CollectionValueSetter}.
	 */
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	private class CustomHierarchyNestActionPerformer extends NestingActionPerformer.CustomHierarchyActionPerformer
	{

		@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
		@Deprecated
		@Override
		public String getSessionName()
		{
			return NEST;
		}

		@CheckForNull
		@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
		@Deprecated
		@Override
		protected DiagramTableRow getNewParentRow(Supplier<ElementValueSetter> elementSupplier, DiagramTableRow selectedRow, Collection<DiagramTableRow> selectedRows)
		{
			// The setter is resolved at this point and may be null.
			return getTableUpperRow(elementSupplier.get(), selectedRow, selectedRows);
		}

		@CheckForNull
		@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
		@Deprecated
		@Override
		protected DiagramTableRow getNewParentRow(DiagramTableRow selectedRow)
		{
			return selectedRow;
		}

		@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
		@Deprecated
		@Override
		protected Consumer<? super DiagramTableRow> changeValue(Supplier<ElementValueSetter> elementSupplier, DiagramTableRow selectedRow)
		{
			// The move goes through the outer setValue, so an override of setValue in a subclass
			// changes how every row is moved.
			return child -> GenericTableNestElementAction.this.setValue(elementSupplier.get(), child, selectedRow.getElement(), child.getElement());
		}

		@CheckForNull
		private DiagramTableRow getTableUpperRow(CollectionValueSetter currentValueSetter, DiagramTableRow selectedRow, Collection<DiagramTableRow> selectedRows)
		{
			// Only rows whose parent is itself a diagram row qualify, which matches the cast in
			// setValue.
			DiagramTableRow upperSameLevelRowExcludingFirstLevelRows = findUpperSameLevelRowExcludingFirstLevelRows(selectedRow, selectedRows);
			// The candidate, possibly null, is returned only if isValidParentForNesting accepts it
			// for this setter, element and current parent.
			if(NestingActionPerformer.isValidParentForNesting(currentValueSetter, selectedRow.getElement(), selectedRow.getParent(), upperSameLevelRowExcludingFirstLevelRows))
			{
				return upperSameLevelRowExcludingFirstLevelRows;
			}
			return null;
		}
	}
}
