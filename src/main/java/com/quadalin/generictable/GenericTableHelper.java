/*
 * Builds the property managers that supply a generic table's columns, and answers questions about
 * generic tables: their element types, their column IDs, their filter UI and their hierarchy
 * expression. The table-level manager is built by collecting one manager per row element type,
 * reusing ones cached on a DiagramTableImpl when asked to, and appending them all into a fresh
 * PropertyManager. Many table-based methods cast the Table to DiagramTableImpl, so they expect
 * that implementation. The static listener configs are filled once when the class is initialized.
 */
package com.quadalin.generictable;

import com.jidesoft.grid.QuickTableFilterField;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableElementFilter;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableTypesManager;
import com.quadalin.diagramtable.TableUpperComponent;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableSettingsRegistry;
import com.quadalin.diagramtableimpl.RowHierarchy;
import com.quadalin.diagramtableimpl.DiagramTableImpl;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.derivedproperty.ExpressionException;
import com.quadalin.magicdraw.derivedproperty.impl.a8;
import com.quadalin.magicdraw.expressions.specification.ExpressionSpecificationUtil;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.qproperties.MetaTypePropertiesProvider;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesHelper;
import com.quadalin.magicdraw.ui.dialogs.ElementFilterInfo;
import com.quadalin.magicdraw.uml.DiagramType;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.magicdraw.utils.MDLog;
import com.quadalin.magicdraw.utils.NameUtilities;
import com.quadalin.magicdraw.valuesetters.ElementValueSetter;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.jmi.reflect.ValueSetter;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
public class GenericTableHelper
{
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public GenericTableHelper()
	{
	}

	/**
	 * Properties to show for a table row by default.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static final Set<String> DEFAULT_VISIBLE_PROPERTIES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(GenericTableManager.getColumnIDByPropertyName("name"), GenericTableManager.getColumnIDByPropertyName("body"))));


	/**
	 * Listener config for derived property expressions; it is created empty here and its paths are
	 * added in the static block below.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static final SmartListenerConfig DERIVED_PROPERTY_EXPRESSION_CONFIG = new SmartListenerConfig();

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static final SmartListenerConfig DERIVED_PROPERTY_TYPE_CONFIG = new SmartListenerConfig();

	/**
	 * This is the shared SmartListenerConfig.MULTIPLICITY_CONFIG object itself, not a new config,
	 * so changes made through either name affect both.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static final SmartListenerConfig DERIVED_PROPERTY_MULTIPLICITY_CONFIG = SmartListenerConfig.MULTIPLICITY_CONFIG;

	/**
	 * Static initializers run in textual order, so this block must stay below the two config
	 * fields it fills.
	 */
	static
	{
		// Each listenToNested call is made on whatever the previous call returned, in the order
		// appliedStereotypeInstance, slot, value, value, so reordering the chain changes where
		// each name is registered.
		DERIVED_PROPERTY_EXPRESSION_CONFIG
				.listenToNested("appliedStereotypeInstance")
				.listenToNested("slot").listenToNested("value")
				.listenToNested("value");
		DERIVED_PROPERTY_TYPE_CONFIG.listenTo("type");
	}

	/**
	 * Passing false means the table's cached per-type managers are never reused on this path.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static PropertyManager getTablePropertyManager(Table table, String propertyContext)
	{
		return getTablePropertyManager(table, propertyContext, false);
	}


	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static PropertyManager getTablePropertyManager(Table table, String propertyContext,
														  boolean generateSubsetsProperties)
	{
		// Whether subtypes count as row types is read from the table's own setting.
		Collection<Element> types = TableTypesManager.getTableElementTypes(table,
				TableTypesManager.isIncludeSubtypesInScope(table), false);
		return getTablePropertyManager(types, propertyContext, table, generateSubsetsProperties);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static PropertyManager getTablePropertyManager(Collection<Element> rowElementTypes, String propertyContext)
	{
		return getTablePropertyManager(rowElementTypes, propertyContext, null, false);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static PropertyManager getTablePropertyManager(Collection<Element> rowElementTypes, String propertyContext,
														  @CheckForNull Table table, boolean generateSubsetsProperties)
	{
		// The result is always a new manager; the per-type managers are appended into it, and then
		// element properties are regrouped under a label such as the COLUMNS_OF text followed by
		// the row type names.
		final PropertyManager table_pm = new PropertyManager();
		appendPropertyManagers(table, table_pm, rowElementTypes, propertyContext, generateSubsetsProperties);
		setGroupForProperties(table_pm, TablesResources.getString("COLUMNS_OF") + " " + NameUtilities.getTypesRepresentationText(rowElementTypes));
		return table_pm;
	}

	private static void appendPropertyManagers(@CheckForNull Table table, PropertyManager table_pm,
											   Collection<Element> rowElementTypes, String propertyContext,
											   boolean generateSubsetsProperties)
	{
		// Cached managers are reused only when subsets are requested and a table is given, in
		// which case the table must be a DiagramTableImpl; otherwise the map starts empty and
		// every type gets a fresh manager.
		Map<Element, PropertyManager> type_pms = generateSubsetsProperties && table != null
				? ((DiagramTableImpl) table).getPropertyManagers(rowElementTypes, propertyContext)
				: new HashMap<>();

		// Only the types that the cache did not cover are sent to the provider, so cached managers
		// are not rebuilt.
		List<Element> missingRowElementTypes = rowElementTypes.stream().filter((e) -> !type_pms.containsKey(e)).collect(Collectors.toList());
		if (!missingRowElementTypes.isEmpty())
			type_pms.putAll(GenericTableHelper.getTypePropertyManagers(missingRowElementTypes, propertyContext));

		// Every manager, whether reused or new, is stored back on a DiagramTableImpl under this
		// context, and its properties are appended in the map's iteration order, which decides the
		// column order.
		type_pms.forEach((element, pm) -> {
			if (table instanceof DiagramTableImpl)
				((DiagramTableImpl) table).putPropertyManager(element, pm, propertyContext);
			table_pm.append(pm);
		});
	}

	/**
	 * Properties that are not element properties keep whatever group they already had.
	 */
	private static void setGroupForProperties(PropertyManager table_pm, String propertyGroup)
	{
		for (Property property : table_pm.getProperties())
		{
			// set group for element properties only
			if (QPropertiesHelper.isElementProperty(property.getID()))
				property.setGroup(propertyGroup);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static List<Element> getTableElementTypes(Project project, TableElementFilter elementFilter)
	{
		// The result has at most two entries: the stereotype first, then the metaclass.
		List<Element> filters = new ArrayList<>();
		if (elementFilter.getStereotype() != null)
			filters.add(elementFilter.getStereotype());

		if (elementFilter.getClassType() != null)
		{
			// The metaclass is looked up by the Java class's simple name; if the project has no
			// metaclass with that name, the class type is silently left out.
			com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class metamodelClass = StereotypesHelper.getUML2MetaClassByName(project, elementFilter.getClassType().getSimpleName());
			if (metamodelClass != null)
				filters.add(metamodelClass);
		}

		return filters;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static List<String> getPropertiesIDs(PropertyManager pm)
	{
		// One ID per property, in the manager's order, with no deduplication.
		return pm.getProperties().stream().map(Property::getID).collect(Collectors.toList());
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static List<String> getPropertiesIDs(PropertyManager pm, Collection<String> propertyIDs)
	{
		// The manager's IDs come first, then one column ID per given name, and duplicates are
		// kept; for example, 2 properties plus ["name"] gives 3 IDs, the last being the column ID
		// for "name".
		List<String> extendedPropertiesIDs = getPropertiesIDs(pm);
		for (String property : propertyIDs)
			extendedPropertiesIDs.add(GenericTableManager.getColumnIDByPropertyName(property));
		return extendedPropertiesIDs;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static List<String> getTypePropertyIDs(Element typeElement, String propertyContext)
	{
		// A type with no manager yields an immutable empty list, so callers must not add to it.
		PropertyManager typePropertyManager = getTypePropertyManager(typeElement, propertyContext);
		return typePropertyManager != null ? getPropertiesIDs(typePropertyManager) : Collections.emptyList();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static List<String> getAllTypePropertyIDs(List<Element> rowTypeElements, String propertyContext)
	{
		// Merges the IDs of all types, keeping the first occurrence of each; the contains check is
		// linear, so the total cost grows with the square of the ID count.
		List<String> extendedPropertiesIDs = new ArrayList<>();

		Map<Element, PropertyManager> typePropertyManagers = getTypePropertyManagers(rowTypeElements, propertyContext);
		for (PropertyManager typePropertyManager : typePropertyManagers.values())
			for (Property property : typePropertyManager.getProperties())
				if (!extendedPropertiesIDs.contains(property.getID()))
					extendedPropertiesIDs.add(property.getID());

		return extendedPropertiesIDs;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	@CheckForNull
	public static PropertyManager getTypePropertyManager(Element typeElement, String propertyContext)
	{
		// A new provider is created on each call, so nothing is cached here; it may return null.
		return new MetaTypePropertiesProvider().getPropertyManager(typeElement, propertyContext);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static Map<Element, PropertyManager> getTypePropertyManagers(List<Element> typeElements, String propertyContext)
	{
		return new MetaTypePropertiesProvider().getPropertyManagers(typeElements, propertyContext);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	@CheckForNull
	public static GenericUpperComponent getTableUpperComponent(Table table)
	{
		// The table must be a DiagramTableImpl; null is returned when its upper component is of
		// some other kind.
		final TableUpperComponent coreUpperComponent = ((DiagramTableImpl) table).getUpperComponent();
		return coreUpperComponent instanceof GenericUpperComponent ? (GenericUpperComponent) coreUpperComponent : null;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	@CheckForNull
	public static QuickTableFilterField getQuickTableFilterField(Table table)
	{
		// A null table gives null; any other table must be a DiagramTableImpl.
		if (table == null)
			return null;
		return ((DiagramTableImpl) table).getQuickFilterField();
	}


	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static boolean isGenericTable(Diagram diagram)
	{
		return isGenericTable(diagram, true);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static boolean isGenericTable(Diagram diagram, boolean checkSettings)
	{
		// Returns false if the diagram has no presentation element, no diagram type, or a null
		// type name.
		DiagramPresentationElement diagramPres = Project.getProject(diagram).getDiagram(diagram);
		if (diagramPres != null)
		{
			DiagramType diagramType = diagramPres.getDiagramType();
			if (diagramType != null)
			{
				String type = diagramType.getType();
				if (type != null)
					return isGenericTable(type, checkSettings);
			}
		}
		return false;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static boolean isGenericTable(String diagramType, boolean checkSettings)
	{
		// An exact "Generic Table" type is accepted at once; other types pass only when
		// checkSettings is true and their registered settings are GenericTableSettings. For
		// example, a custom type with generic settings gives true with checkSettings and false
		// without it.
		if ("Generic Table".equals(diagramType))
			return true;
		if (checkSettings)
			return TableSettingsRegistry.getInstance().getSettings(diagramType) instanceof GenericTableSettings;
		return false;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static ElementFilterInfo constructElementTypeFilterInfo()
	{
		ElementFilterInfo filterInfo = new ElementFilterInfo(true, false, true);
		// Filtering works on a new list, and the result replaces the filter info's available
		// elements at the end.
		List<Object> availableElements = new ArrayList<>(filterInfo.getAvailableAllElements());
		for (Iterator<Object> iterator = availableElements.iterator(); iterator.hasNext(); )
		{
			Object availableElement = iterator.next();
			// Elements that are not Class instances are always kept.
			if (availableElement instanceof com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class)
			{
				com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class availableClass = (com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class) availableElement;
				// Abstract metaclasses are not offered; stereotypes are always kept.
				boolean skipClassFromSelection = !(availableClass instanceof Stereotype)
						&& availableClass.isAbstract();
				if (skipClassFromSelection)
					iterator.remove();
			}
		}
		filterInfo.setAvailableAllElements(availableElements);
		return filterInfo;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static boolean isElementTypeSpecifiedOrTableNotEmpty(Table table)
	{
		Diagram diagram = table.getDiagramElement();
		String type = DiagramType.getDiagramType(diagram).getType();
		// Non-generic tables always pass; a generic table fails only when its row type is static
		// and it has no visible rows.
		if (isGenericTable(diagram))
		{
			// The cast assumes the registered settings are GenericTableSettings, which holds for
			// every type that isGenericTable accepts through the settings check.
			GenericTableSettings genericSettings = (GenericTableSettings) TableSettingsRegistry.getInstance().getSettings(type);
			return !genericSettings.isRowElementTypeStatic() || !table.getVisibleRows().isEmpty();
		}
		return true;
	}

	@CheckForNull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.") @Deprecated
	public static ElementValueSetter getExpressionValueSetter(@CheckForNull Table diagramTable)
	{
		{
			// Null is returned for any table that fails RowHierarchy.canBuildContainmentHierarchy, so callers must treat null as "no
			// editable expression".
			if (diagramTable == null || !RowHierarchy.canBuildContainmentHierarchy(diagramTable))
				return null;

			// The saved query of the table is the candidate hierarchy expression.
			final String expression = TableSaveLoadManager.getQuery(diagramTable);

			// Null is also returned when the project has no Classifier metaclass or the query is
			// not a build-hierarchy expression.
			com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class classMetaclass = StereotypesHelper.getMetaClassByClass(Project.getProject(diagramTable.getDiagramElement()), Classifier.class);
			if (classMetaclass == null || !ExpressionSpecificationUtil.isBuildHierarchyExpression(expression))
				return null;
			try
			{
				final a8 descriptor = new a8();
				// The expression is compiled against the Classifier metaclass, and only its value
				// setter is kept.
				final ValueSetter setter = descriptor.create(classMetaclass, expression, null).getValueSetter();
				if (!(setter instanceof ElementValueSetter))
				{
					// not editable
					return null;
				}
				return (ElementValueSetter) setter;
			}
			catch (ParseException | ExpressionException e)
			{
				// Parse and expression errors are logged and turned into null, the same result as
				// a non-editable expression.
				MDLog.getGeneralLog().error("Failed to create subset property descriptor", e);
				return null;
			}
		}
	}
}
