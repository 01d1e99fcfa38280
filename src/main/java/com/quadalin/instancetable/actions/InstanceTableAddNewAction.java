package com.quadalin.instancetable.actions;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.TableActionUtils;
import com.quadalin.diagramtable.actions.TableAddNewAction;
import com.quadalin.diagramtable.actions.TableSelectOwnerAction;
import com.quadalin.diagramtableimpl.ColumnPair;
import com.quadalin.instancetable.InstanceTableHelper;
import com.quadalin.instancetable.InstanceTableSaveLoadManager;
import com.quadalin.instancetable.configurators.InstanceTableCreateNewNestedPropertyInstanceSkipConfigurator;
import com.quadalin.magicdraw.actions.MDActionsCategory;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.Icons;
import com.quadalin.magicdraw.ui.dsl.DSLHelper;
import com.quadalin.magicdraw.ui.dsl.DSLManager;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.magicdraw.uml.ElementNameComparator;
import com.quadalin.magicdraw.uml.ModelElementWrapper;
import com.quadalin.magicdraw.uml.autoinstantiate.CreateInstanceTreeHelper;
import com.quadalin.magicdraw.uml.autoinstantiate.InstanceGenerator;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.EnumerationLiteral;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.NamedElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.swing.Icon;

/**
 * Action for creation a new row in the Instance Table.
 * <p>
 * This action is visible only when the Instance Table is selected.
 * <p>
 * When this action performed two context menus will appears:<ol>
 * <li>first one contains clasifiers for selection which can be instantiated by the user,</li>
 * <li>second one periodically occurs: it contains entities (filtered by selected classifier)
 * for selection which can be an owner instance specification of \'New Instance\'</li>
 * </ol>
 *
 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableAddNewAction extends TableAddNewAction
{
	/**
	 * Create new instance action.
	 * <p>
	 * This action is visible only when the Instance Table is selected.
	 * <p>
	 * When this action performed two context menus will appears:<ol>
	 * <li>first one contains clasifiers for selection which can be instantiated by the user,</li>
	 * <li>second one periodically occurs: it contains entities (filtered by selected classifier)
	 * for selection which can be an owner instance specification of \'New Instance\'</li>
	 * </ol>
	 */
	public InstanceTableAddNewAction()
	{
		this("CREATE_NEW_BUTTON");
	}

	/**
	 * @param id Column ID - used for caching. Must be unique within single table.
	 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public InstanceTableAddNewAction(String id)
	{
		super(id);
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void actionPerformed(ActionEvent event, Table table)
	{
		Collection<Classifier> selectedClassifiers = InstanceTableSaveLoadManager.collectSpecificTableClassifiers(table);
		((List<Classifier>) selectedClassifiers).sort(new ElementNameComparator());
		addNewRow(table, selectedClassifiers, event);
	}

	/**
	 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected void addNewRow(Table table, Collection<Classifier> selectedClassifier, ActionEvent event)
	{
		// LinkedHashMap keeps the name order of classifiers from the caller, so menu entries
		// appear in that order.
		Map<Classifier, List<TableSelectInstanceOwnerAction>> classifierToOwnerActions = new LinkedHashMap<>();

		for(Classifier classifier : selectedClassifier)
		{
			List<ModelElementWrapper> wrappers = getWrappers(table, classifier);

			List<TableSelectInstanceOwnerAction> actions = wrappers.stream()
					.map(w -> getTableSelectOwnerAction(w, table)).collect(Collectors.toList());

			// Classifiers with no owner actions are left out entirely, so they never appear in the
			// menu.
			if(!actions.isEmpty())
			{
				// Owner actions are sorted by display name so the nested menu order is stable.
				actions.sort(Comparator.comparing(NMAction::getName));
				classifierToOwnerActions.put(classifier, actions);
			}
		}

		// try to optimize pop-up menu to reduce amount of clicks
		if(classifierToOwnerActions.size() == 1)
		{
			// Exactly one classifier remains here, so the first entry is the only one.
			final Map.Entry<Classifier, List<TableSelectInstanceOwnerAction>> firstClassifierAction = classifierToOwnerActions.entrySet().iterator().next();
			final Classifier classifier = firstClassifierAction.getKey();
			final List<TableSelectInstanceOwnerAction> ownerActions = firstClassifierAction.getValue();
			if(ownerActions.size() == 1)
			{
				// there is only one classifier and only one owner action for it. Create an instance immediately
				final TableSelectInstanceOwnerAction parentAction = ownerActions.get(0);
				// No menu is shown in this case, so the id and name are empty and no icon is
				// needed.
				final SelectClassifierAction selectClassifierAction = createSelectClassifierAction(classifier, parentAction,
						"", "", null, table);
				selectClassifierAction.actionPerformed(event);
			}
			else
			{
				// show pop up menu with owner actions only
				List<SelectClassifierAction> actions = ownerActions.stream()
						.map(action -> createSelectClassifierAction(action.getID(), action.getName(), classifier,
								action, action.getSmallIcon(), table))
						.collect(Collectors.toList());
				// The classifier is already fixed, so the menu lists only the owners, each bound
				// to that classifier.
				createAndShowPopupMenu(event, table, actions);
			}
		}
		else
		{
			// This branch also runs when no classifier has owner actions; the popup is then shown
			// with an empty list.
			List<NMAction> actions = new ArrayList<>();
			for(Map.Entry<Classifier, List<TableSelectInstanceOwnerAction>> classifierAction : classifierToOwnerActions.entrySet())
			{
				Classifier classifier = classifierAction.getKey();
				List<TableSelectInstanceOwnerAction> ownerActions = classifierAction.getValue();
				// A single owner is bound directly to the classifier entry, which saves one
				// submenu level.
				if(ownerActions.size() == 1)
				{
					// show classifier action only. When classifier action is selected owner will be selected
					// automatically
					// because there is only one owner action for this classifier
					SelectClassifierAction action = createSelectClassifierAction(classifier, ownerActions.get(0), classifier.getID(), classifier.getName(),
							Icons.getIconFor(classifier), table);
					actions.add(action);
				}
				else
				{
					// create classifier top level menu and then nested owner actions
					MDActionsCategory category = new MDActionsCategory(classifier.getID(), classifier.getName());
					category.setNested(true);
					category.setSmallIcon(Icons.getIconFor(classifier));
					for(TableSelectInstanceOwnerAction action : ownerActions)
					{
						SelectClassifierAction classifierOwnerAction = createSelectClassifierAction(classifier, action,
								action.getID(), action.getName(), action.getSmallIcon(), table);
						category.addAction(classifierOwnerAction);
					}
					actions.add(category);
				}
			}
			createAndShowPopupMenu(event, table, actions);
		}
	}

	/**
	 * Returns list of ModelElementWrapper classes for popup menu.
	 *
	 * @param table      table object for new row
	 * @param classifier Classifier used for creating the list
	 * @return the list of wrapper classes for popup menu.
	 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected List<ModelElementWrapper> getWrappers(Table table, Classifier classifier)
	{
		// A DSL-customized classifier is instantiated through its customized instance stereotypes
		// rather than through the table's general wrappers.
		if(DSLManager.isCustomized(classifier))
		{
			return getStereotypedWrappers(table, classifier);
		}
		return getWrappers(table);
	}

	private List<ModelElementWrapper> getStereotypedWrappers(Table table, Classifier classifier)
	{
		List<Stereotype> stereotypes = DSLHelper.getCustomizedInstanceStereotypes(classifier);
		// With no customized stereotypes this falls back to the general wrappers; stereotypes
		// without a wrapper are dropped.
		return stereotypes.isEmpty() ? getWrappers(table) : stereotypes.stream()
				.map(s -> ModelElementWrapper.getWrapper(s, false, false, false, true))
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
	}

	/**
	 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected SelectClassifierAction createSelectClassifierAction(final String id, final String name,
			Classifier classifier, TableSelectInstanceOwnerAction parentAction,
			@CheckForNull final Icon icon, @CheckForNull final Table table)
	{
		final SelectClassifierAction action = new SelectClassifierAction(id, name, table);
		if(icon != null)
		{
			action.setSmallIcon(icon);
		}
		action.setTableSelectInstanceOwnerAction(parentAction);
		action.setClassifier(classifier);
		return action;
	}

	/**
	 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected SelectClassifierAction createSelectClassifierAction(Classifier classifier, TableSelectInstanceOwnerAction parentAction,
			String actionId, String actionName, @CheckForNull Icon actionIcon, Table table)
	{
		// Only the parameter order differs; the call is forwarded to the id-first overload.
		return createSelectClassifierAction(actionId, actionName, classifier, parentAction, actionIcon, table);
	}

	private void createAndShowPopupMenu(ActionEvent event, final Table table, final List<? extends NMAction> actions)
	{
		// Every popup built by this action has one top category with the action's own ID and the
		// "CLASSIFIER" caption.
		ActionsCategory topCategory = new ActionsCategory(getID(), DialogResource.getString("CLASSIFIER"));
		topCategory.setActions(actions);
		showPopup(event, table, topCategory);
	}

	/**
	 * Creates action for specific classifier.
	 *
	 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected static class SelectClassifierAction extends NMAction
	{
		@CheckForNull
		private Table mTable;
		private TableSelectInstanceOwnerAction mCreateInstanceAction;
		private Classifier mClassifier;

		/**
		 * @param actionID   - action ID.
		 * @param actionName - action name.
		 * @param table      - Instance Table.
		 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public SelectClassifierAction(final String actionID, final String actionName, @CheckForNull final Table table)
		{
			// The -1 is passed to NMAction as a plain int argument and is not given further
			// meaning here.
			super(actionID, actionName, -1);
			mTable = table;
		}

		/**
		 * Sets Table Select Data Action.
		 *
		 * @param action the Table Select Data Action.
		 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void setTableSelectInstanceOwnerAction(TableSelectInstanceOwnerAction action)
		{
			mCreateInstanceAction = action;
		}

		/**
		 * Sets owner classifier.
		 *
		 * @param classifier - ownet classifier.
		 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void setClassifier(Classifier classifier)
		{
			mClassifier = classifier;
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// The classifier is pushed into the owner action only when this entry is chosen,
			// because one owner action may be shared by several menu entries.
			mCreateInstanceAction.setClassifier(mClassifier);
			mCreateInstanceAction.setTable(mTable);
			mCreateInstanceAction.actionPerformed(e);
		}
	}

	/**
	 * Create new instance action.
	 * <p>
	 * When select classifier then corresponding instances will be created.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static class TableSelectInstanceOwnerAction extends TableSelectOwnerAction
	{
		/**
		 * Classifiers list.
		 *
		 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		protected List<Classifier> mClassifiers = new ArrayList<>();
		/**
		 * Instance table.
		 *
		 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
		 */
		@CheckForNull
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		protected Table mTable;

		/**
		 * Construct action.
		 *
		 * @param wrapper model element wrapper.
		 * @param table   Instance Table.
		 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public TableSelectInstanceOwnerAction(ModelElementWrapper wrapper, Table table)
		{
			super(wrapper, false, false, table);
			setElementInitializer(this::initializeInstance);
		}

		/**
		 * Sets Instance Table.
		 *
		 * @param table - Instance Table.
		 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void setTable(@CheckForNull final Table table)
		{
			mTable = table;
		}

		/**
		 * Sets Classifier.
		 *
		 * @param classifier - Classifier to be set.
		 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void setClassifier(Classifier classifier)
		{
			// This appends rather than replaces, so each call adds another classifier to the
			// instance; repeated calls add duplicates.
			mClassifiers.add(classifier);
		}

		/**
		 * Sets Classifiers.
		 *
		 * @param classifiers - list of Classifiers
		 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void setClassifiers(Collection<Classifier> classifiers)
		{
			mClassifiers.addAll(classifiers);
		}

		/**
		 * Initialize instance.
		 * <p>
		 * Sets name, owner and classifier.
		 *
		 * @param element - Element to be initialized.
		 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		protected void initializeInstance(Element element)
		{
			InstanceSpecification instanceSpecification = (InstanceSpecification) element;
			// Classifiers are set before naming, because the generated name and customization use
			// the first classifier.
			ModelHelper.setClassifierForInstanceSpecification(mClassifiers, instanceSpecification, true);

			// An explicit name is kept; only unnamed instances get a generated name, and only when
			// some classifier is set.
			if((instanceSpecification.getName().isEmpty()) && (!mClassifiers.isEmpty()))
			{
				InstanceGenerator generator = new InstanceGenerator();
				instanceSpecification.setName(
						generator.generateName((NamedElement) mClassifiers.get(0), null, null, instanceSpecification.getOwner(),
								null, null));
				generator.customizeInstance(mClassifiers.get(0), instanceSpecification);
			}
		}

		@Override
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public Element getParent()
		{
			Element parent = TableActionUtils.getOwnerOfNewElement(getTable());

			// Check if parent can contain element
			final ModelElementWrapper wrapper = getWrapper();
			// The search walks up the owner chain until it finds an element that can hold the new
			// instance; with none on the chain it falls back to the superclass parent.
			while(parent != null && !wrapper.canBeCreatedIn(parent))
			{
				parent = parent.getOwner();
			}

			return parent == null ? super.getParent() : parent;
		}
	}

	/**
	 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected boolean isValid(final ModelElementWrapper wrapper, final Table table)
	{
		// Enumeration literals, including their subtypes, are excluded from creatable owners even
		// when the superclass accepts them.
		return super.isValid(wrapper, table) && !ClassTypes.getSubtypes(EnumerationLiteral.class).contains(wrapper.getElementClass());
	}

	/**
	 * Checks should the new instance to be created with its parts
	 *
	 * @return {@code true} if instance and its parts should be created
	 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected boolean isCreateNestedInstances()
	{
		return false;
	}

	/**
	 * Returns Table Select Instance Owner Action.
	 * @param wrapper model element wrapper
	 * @param table Instance Table
	 * @return Table Select Instance Owner Action
	 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected TableSelectInstanceOwnerAction getTableSelectOwnerAction(ModelElementWrapper wrapper, Table table)
	{
		// Subclasses that return true here get owner actions that also create nested part
		// instances.
		if(isCreateNestedInstances())
		{
			return new TableSelectNestedInstanceOwnerAction(wrapper, table);
		}
		return new TableSelectInstanceOwnerAction(wrapper, table);
	}

	/**
	 * @deprecated Not suppossed to override.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean isEnabled(Table table)
	{
		// The action is enabled only for an instance table that has both element filters and at
		// least one classifier.
		return super.isEnabled(table)
				&& MagicDrawProfile.isInstanceTable(table.getDiagramElement())
				&& !table.getSettings().getElementFilters(table.getDiagramElement()).isEmpty()
				&& !InstanceTableSaveLoadManager.getTableClassifiers(table).isEmpty();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	private class TableSelectNestedInstanceOwnerAction extends TableSelectInstanceOwnerAction
	{
		/**
		 * Construct action.
		 *
		 * @param wrapper model element wrapper.
		 * @param table   Instance Table.
		 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public TableSelectNestedInstanceOwnerAction(ModelElementWrapper wrapper, Table table)
		{
			super(wrapper, table);
		}

		/**
		 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
		 */
		@Override
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		protected void initializeInstance(Element element)
		{
			super.initializeInstance(element);
			// Nested instances are created after the base initialization, because that step
			// assigns the classifiers the column filter depends on.
			createInstances(element, mTable);
		}

		private void createInstances(Element element, @CheckForNull Table table)
		{
			Project project = Project.getProject(element);
			if(project == null || table == null || !(element instanceof InstanceSpecification))
			{
				return;
			}

			final MultiplePropertyTable propertyTable = table.getPropertyTable();
			if(propertyTable == null)
			{
				return;
			}
			final List<String> columnsInOrder = getVisibleColumnIDs(propertyTable);
			InstanceSpecification owner = (InstanceSpecification) element;

			// Maps each property path, starting from the root instance, to the instances already
			// created at that path; for example [partA] maps to the instances of partA. This lets
			// later columns reuse them instead of creating duplicates.
			Map<List<Element>, List<InstanceSpecification>> elementToOwner = new HashMap<>();
			// Nested-path columns are always processed; plain instance columns are processed only
			// when their property is owned by one of this instance's classifiers. Columns run in
			// visible order so shorter paths populate the map first.
			columnsInOrder.stream()
					.filter(id -> InstanceTableHelper.isInstanceNestedColumnID(id)
							|| (InstanceTableHelper.isInstanceColumnID(id) && isFromClassifier(project, id)))
					.forEach(id -> createInstancesForColumn(project, owner, elementToOwner, id));
		}

		private List<String> getVisibleColumnIDs(MultiplePropertyTable propertyTable)
		{
			List<String> columnsInOrder = new ArrayList<>();
			for(Iterator<ColumnPair> iterator = TableUtils.columnIterator(propertyTable); iterator.hasNext(); )
			{
				ColumnPair column = iterator.next();
				columnsInOrder.add(column.getPropertyColumn().getId());
			}
			return columnsInOrder;
		}

		private boolean isFromClassifier(Project project, String columnId)
		{
			Property property = InstanceTableHelper.toProperty(project, columnId);
			if(property != null)
			{
				Element owner = property.getOwner();
				return owner != null && mClassifiers.contains(owner);
			}
			return false;
		}

		private List<InstanceSpecification> getOwners(InstanceSpecification owner, Map<List<Element>, List<InstanceSpecification>> elementToOwner, List<Element> elements)
		{
			List<InstanceSpecification> owners = elementToOwner.get(elements);
			// An empty path means the root, so an empty path with no entry falls back to the root
			// instance alone; any other path with no entry has no owners.
			if(owners == null)
			{
				owners = new ArrayList<>();
				if(elements.isEmpty())
				{
					owners.add(owner);
				}
			}
			return owners;
		}

		private void createInstancesForColumn(Project project, InstanceSpecification owner, Map<List<Element>, List<InstanceSpecification>> elementToOwner, String columnId)
		{
			List<Property> properties = InstanceTableHelper.toNestedPath(project, columnId);
			boolean isDerived = InstanceTableHelper.isInstanceNestedColumnID(columnId);

			List<Element> path = new ArrayList<>();
			for(Property property : properties)
			{
				List<InstanceSpecification> ownersForProperty = getOwners(owner, elementToOwner, path);
				path.add(property);
				List<InstanceSpecification> existing = elementToOwner.get(path);
				// A path that already has instances is skipped, so shared prefixes across columns
				// are created only once.
				if(existing != null || ownersForProperty.isEmpty())
				{
					continue;
				}
				createMultiplicityInstances(project, elementToOwner, isDerived, path, property, ownersForProperty);
			}

			List<InstanceSpecification> ownersForProperty = getOwners(owner, elementToOwner, path);
			Property property = InstanceTableHelper.toProperty(project, columnId);
			path.add(property);
			List<InstanceSpecification> existing = elementToOwner.get(path);
			// The nested variant skips properties that the skip configurator marks for this
			// column's final property.
			if(property != null && existing == null && !ownersForProperty.isEmpty() && !(InstanceTableAddNewAction.this.isCreateNestedInstances() && InstanceTableCreateNewNestedPropertyInstanceSkipConfigurator.isSkipCreation(property)))
			{
				createMultiplicityInstances(project, elementToOwner, isDerived, path, property, ownersForProperty);
			}
		}

		private void createMultiplicityInstances(Project project, Map<List<Element>, List<InstanceSpecification>> elementToOwner, boolean isDerived, List<Element> path, Property property, Collection<InstanceSpecification> ownersForProperty)
		{
			if (CreateInstanceTreeHelper.checkPropertyHasValidMultiplicity(property))
			{
				for (InstanceSpecification instanceSpecification : ownersForProperty)
				{
					int upperValue = CreateInstanceTreeHelper.getUpperMultiplicity(property);
					int lowerValue = CreateInstanceTreeHelper.getLowerMultiplicity(property);
					// A bounded upper multiplicity creates that many instances; for an unbounded
					// one (Integer.MAX_VALUE), it creates the lower bound but at least 1. For
					// example 0..* creates 1, 2..* creates 2, and 0..3 creates 3.
					int toCreate = (upperValue != Integer.MAX_VALUE) ? upperValue : Math.max(lowerValue, 1);

					for (int i = 0; i < toCreate; ++i)
					{
						InstanceGenerator instanceGenerator = new InstanceGenerator();
						InstanceSpecification newValue = instanceGenerator.createAndSetValue(instanceSpecification, project, property, isDerived, false, 0, true);
						if (newValue != null)
						{
							// Each result is stored under a copy of the path, so later changes to
							// the caller's path list do not alter the map key.
							List<Element> path2 = new ArrayList<>(path);
							List<InstanceSpecification> values = elementToOwner.get(path2);
							if (values == null)
							{
								values = new ArrayList<>();
							}
							values.add(newValue);
							elementToOwner.put(path2, values);
						}
					}
				}
			}
		}
	}
}
