/*
 * Displays and edits, for each table row, the value that one instance specification holds in the
 * slot for this column's UML attribute, or for the attribute that redefines it. Cell properties
 * are built by InstancesQPropertiesCreator and tagged with the slot and the resolved attribute.
 * getCellElements and getCellRenderer later read those tags back. setValue normalizes an edited
 * value, compares it with the slot's current value, and writes it inside a session, merging undo
 * history where the cell property recorded a command. A static initializer registers a header
 * tooltip provider, and both listener configurations are built once and shared by every column.
 */
package com.quadalin.instancetable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableToolTipTextProvider;
import com.quadalin.diagramtable.TableToolTipTextProviderManager;
import com.quadalin.diagramtable.columns.AbstractColumn;
import com.quadalin.diagramtable.columns.ColumnValidator;
import com.quadalin.diagramtable.resources.FakePropertyResoucesProvider;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.instancetable.nameproviders.InstanceColumnNameProvider;
import com.quadalin.magicdraw.commands.CommandHistory;
import com.quadalin.magicdraw.commands.MacroCommand;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.properties.NumberProperty;
import com.quadalin.magicdraw.properties.StringProperty;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesCreator;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesHelper;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesSetter;
import com.quadalin.magicdraw.properties.ui.ObjectListProperty;
import com.quadalin.magicdraw.properties.ui.jideui.InstanceValueEnumerationRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyValue;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.dsl.DSLHelper;
import com.quadalin.magicdraw.uml.AdditionalTextConfigurator;
import com.quadalin.rcpf.product.utils.Utilities;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.jmi.helpers.InstanceSpecificationHelper;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelperInternal;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartPropertyChangeListener;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Enumeration;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.EnumerationLiteral;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Type;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.ValueSpecification;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.swing.table.TableCellRenderer;

/**
 * Column that represents an attribute in an instance table.
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class InstanceColumn extends AbstractColumn
{
	/**
	 * Additional property key holding the slots shown in a cell.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected static final String PROPERTY_CELL_ELEMENTS = "PROPERTY_CELL_ELEMENTS";

	/**
	 * This additional property keeps redefining property or same property if no redefining property has been found.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected static final String PROPERTY_REDEFINING_OR_SAME_PROPERTY = "PROPERTY_REDEFINING_OR_SAME_PROPERTY";

	//listeners configuration
	private static Collection<SmartListenerConfig> mSmartListenerConfigurations;
	/**
	 * Both listener configurations are built lazily on first request and then kept in these static
	 * fields, so every column instance shares the same configuration objects.
	 */
	private static SmartListenerConfig mColumnSmartListenerConfiguration;

	/**
	 * Prefix for the IDs of the columns.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final String ID_PREFIX = "IColumn:";

	/**
	 * The table that this column belongs to.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected Table mTable;

	/**
	 * Runs once when the class loads and registers a single provider with the shared tooltip
	 * manager for all tables.
	 */
	static
	{
		TableToolTipTextProviderManager.getInstance().addProvider(new TableToolTipTextProvider()
		{
			/**
			 * Instance table does not have tooltip for cells.
			 *
			 * @return Always <code>null</code>
			 */
			@Override
			@CheckForNull
			@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
			@Deprecated
			public String getCellTooltipText(Table table, DiagramTableRow row, PropertyColumn column, MouseEvent e)
			{
				// Cell tooltips come back null for every table and row this provider is asked
				// about, not only for instance tables.
				return null;
			}

			@Override
			@CheckForNull
			@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
			@Deprecated
			public String getColumnHeaderTooltipText(Table table, PropertyColumn column, MouseEvent e)
			{
				// Header text is delegated to the column itself, so a subclass can change it by
				// overriding getColumnHeaderTooltipText; columns of other types get null.
				if (column instanceof InstanceColumn)
				{
					return ((InstanceColumn)column).getColumnHeaderTooltipText(table, ((InstanceColumn)column));
				}
				return null;
			}
		});
	}

	/**
	 * Sets only id, name and index, so mProperty, mTable and mPropertiesCreator stay null until a
	 * subclass assigns them; the cell-building methods read mProperty and mPropertiesCreator.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected InstanceColumn(String id, String name, int index)
	{
		super(id, name, index);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public InstanceColumn(Table table, Property attribute, int index)
	{
		// The ID is derived from the attribute and the display name is passed as empty; a name
		// provider is installed at the end of this constructor.
		this(InstanceTableHelper.toInstanceColumnID(attribute), "", index);
		mProperty = attribute;
		mTable = table;
		mPropertiesCreator = createQPropertiesCreator(attribute);
		// createNameProvider reads mProperty, so it must run after the field assignments above.
		setColumnNameProvider(createNameProvider(mTable));
	}

	@Nonnull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected InstancesQPropertiesCreator createQPropertiesCreator(Property attribute)
	{
		// The creator is bound to the attribute's project, so cells of one column are built
		// against that project.
		return new InstancesQPropertiesCreator(Project.getProject(attribute));
	}

	/**
	 * Builds a throwaway name provider for the given column's attribute instead of using the
	 * installed one, with the detailed name and the type both forced on whatever the base provider
	 * would decide.
	 */
	@CheckForNull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected String getColumnHeaderTooltipText(Table table, InstanceColumn column)
	{
		// Header tooltip shows the detailed column name together with its type
		InstanceColumnNameProvider nameProvider = new InstanceColumnNameProvider(table, column.mProperty)
		{
			@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
			@Deprecated
			@Override
			protected boolean isShowDetailedColumnName()
			{
				return true;
			}

			@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
			@Deprecated
			@Override
			protected boolean isShowColumnType()
			{
				return true;
			}
		};
		return nameProvider.getName();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected InstanceColumnNameProvider createNameProvider(Table table)
	{
		return new InstanceColumnNameProvider(table, mProperty);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public InstanceColumnNameProvider getColumnNameProvider()
	{
		// The cast holds as long as only InstanceColumnNameProvider instances are installed, which
		// the constructor ensures through createNameProvider.
		return (InstanceColumnNameProvider) super.getColumnNameProvider();
	}

	/**
	 * A row whose element is an instance specification gets a real value property; any other row,
	 * including one with a null element, gets the base class's null property.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public final com.quadalin.magicdraw.properties.Property createMDProperty(DiagramTableRow row)
	{
		Element element = row.getElement();
		return ( element instanceof InstanceSpecification
				 ? createMDProperty(( InstanceSpecification ) element)
				 : createNullProperty() );
	}

	/**
	 * Overridable hook between the final row-based method and the actual property building.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected com.quadalin.magicdraw.properties.Property createMDProperty(InstanceSpecification element)
	{
		return createPropertyForInstance(element);
	}

	/**
	 * Resolves the attribute as redefined for the instance, finds the slot, asks the creator for
	 * an editor property, and tags the result with the slot and the resolved attribute, so
	 * getCellElements and getCellRenderer can read them back without searching the model again.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected com.quadalin.magicdraw.properties.Property createPropertyForInstance(InstanceSpecification instanceSpecification)
	{
		com.quadalin.magicdraw.properties.Property result = null;
		Project project = Project.getProject(instanceSpecification);
		Slot slot = null;
		// Computed before the project check so that it is stored on the result even when the null
		// property is returned.
		Property attributeRedefining = ModelHelperInternal.getRedefiningOrSame(mProperty, instanceSpecification);
		// A value property is created only when the project exists, the attribute is not disposed,
		// and one of the instance's classifiers lists it as a member.
		if (project != null && !project.isDisposed(mProperty) && isDefiningFeatureSuitable(instanceSpecification, mProperty))
		{
			List classifiers = null;
			slot = InstanceSpecificationHelper.findSlot(instanceSpecification, attributeRedefining);
			if (slot != null)
			{
				// The slot's values, read through StereotypesHelper, become the
				// instanceClassifiers argument; without a slot an empty list is passed instead of
				// null.
				classifiers = StereotypesHelper.getValueFromSlot(instanceSpecification, true, null, slot);
			}
			result = mPropertiesCreator.createProperty(attributeRedefining, instanceSpecification, classifiers == null ? Collections.emptyList() : classifiers);
			// ID, slot and additional-text data are attached only when a slot exists, so a cell
			// for an instance without that slot has no NUMBER_EDITOR_ELEMENT entry.
			if (result != null && slot != null)
			{
				result.setID(getId());
				result.setAdditionalProperty("NUMBER_EDITOR_ELEMENT", slot);
				if (mTable != null)
				{
					result.setAdditionalProperty("PROPERTY_ADDITIONAL_TEXT_CONFIGURATOR_DATA_PROVIDER", createDataProvider(result, mTable, slot));
				}
			}
			// Number cells get an empty undefined string whether or not a slot exists.
			if (result instanceof NumberProperty)
			{
				result.setAdditionalProperty("undefinedString", "");
			}
		}
		// Reached when the project is missing, the attribute is disposed or not a member, or the
		// creator returned null.
		if (result == null)
		{
			result = createNullProperty();
		}
		// These three additional properties are set on every result, the null property included;
		// PROPERTY_CELL_ELEMENTS is null rather than an empty list when there is no slot.
		result.setResourceProvider(new FakePropertyResoucesProvider(this.getColumnName()));
		result.setAdditionalProperty(PROPERTY_CELL_ELEMENTS, slot == null ? null : Collections.singletonList(slot));
		result.setAdditionalProperty(PROPERTY_REDEFINING_OR_SAME_PROPERTY, attributeRedefining);
		return result;
	}

	/**
	 * The provider captures the slot itself and calls getValue on each request, so it follows
	 * later changes to the slot's values rather than a snapshot.
	 */
	private static AdditionalTextConfigurator.DataProvider createDataProvider(com.quadalin.magicdraw.properties.Property property, Table table,
			Slot slot)
	{
		return new AdditionalTextConfigurator.DataProvider()
		{
			@Override
			@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
			@Deprecated
			public ValueSpecification getValueSpecification(com.quadalin.magicdraw.properties.Property cellProp)
			{
				List<ValueSpecification> valueSpecifications = slot.getValue();
				if (!valueSpecifications.isEmpty())
				{
					// A number cell maps to the first value, for example a slot holding values [5,
					// 7] yields the specification for 5.
					if (cellProp instanceof NumberProperty)
					{
						return valueSpecifications.get(0);
					}
					// For a list cell, the sub-property's position in the list is taken as the
					// position of its value in the slot, for example the third entry maps to index
					// 2; unknown or out-of-range entries give null.
					if (property instanceof ObjectListProperty)
					{
						ObjectListProperty listProperty = (ObjectListProperty) property;
						int index = Arrays.asList(listProperty.getValue()).indexOf(cellProp);
						if (index > -1 && index < valueSpecifications.size())
						{
							return valueSpecifications.get(index);
						}
					}
				}
				return null;
			}

			@Override
			@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
			@Deprecated
			public Boolean configure()
			{
				// Read from the table's diagram element on each call, so a changed setting applies
				// without rebuilding the cell.
				return TableSaveLoadManager.isShowUnitsOnValues(table.getDiagramElement());
			}
		};
	}

	/**
	 * The redefining attribute depends on the row's instance, so it is resolved per row; rows
	 * without an instance specification get the column's own attribute.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public Property getPropertyRedefiningOrSame(DiagramTableRow row)
	{
		Property attribute = mProperty;
		Element element = getElement(row);
		if (element instanceof InstanceSpecification)
		{
			InstanceSpecification instanceSpecification = ( InstanceSpecification ) element;
			attribute = ModelHelperInternal.getRedefiningOrSame(mProperty, instanceSpecification);
		}
		return attribute;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public Property getColumnElement()
	{
		return mProperty;
	}

	/**
	 * The list holds at most the single slot stored by createPropertyForInstance; null stands for
	 * no cell property or no slot.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	@SuppressWarnings("unchecked")
	public List<Element> getCellElements(DiagramTableRow row)
	{
		com.quadalin.magicdraw.properties.Property property = getCellProperty(row);
		return property == null ? null : (List<Element>) property.getAdditionalProperty(PROPERTY_CELL_ELEMENTS);
	}

	/**
	 * The row's value for this column is expected to be a PropertyValue wrapping the cell
	 * property; any other value, null included, yields null.
	 */
	@CheckForNull
	private com.quadalin.magicdraw.properties.Property getCellProperty(final com.jidesoft.grid.Property row)
	{
		Object value = getValue(row);
		return value instanceof PropertyValue ? ((PropertyValue)value).getProperty() : null;
	}

	/**
	 * Returns true as soon as one classifier lists the attribute among its members; an instance
	 * with no classifiers yields false, so its cells get the null property.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected boolean isDefiningFeatureSuitable(InstanceSpecification instanceSpecification, Property property)
	{
		for (Classifier classifier : instanceSpecification.getClassifier())
		{
			if (classifier.getMember().contains(property))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The attribute represented by this column.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected Property mProperty;

	/**
	 * Creates the cell properties of this column.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected InstancesQPropertiesCreator mPropertiesCreator;

	/**
	 * The maximum number of visible columns for attributes typed by a data type.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final int MAX_VISIBLE_COLUMNS_OF_DATATYPE_TYPE_COUNT = 7;

	/**
	 * The enumeration renderer is chosen only when the resolved attribute's type is not an
	 * Enumeration yet some slot value is an EnumerationLiteral; enumeration-typed attributes and
	 * cells without the stored attribute keep the base renderer.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public TableCellRenderer getCellRenderer(final com.jidesoft.grid.Property row)
	{
		final Element instanceSpecification = getElement(row);
		if (instanceSpecification instanceof InstanceSpecification)
		{
			com.quadalin.magicdraw.properties.Property cellProp = getCellProperty(row);
			if (cellProp != null)
			{
				// using this property to not do repeated check if property is enumeration
				Object cellPropRedefiningOrSame = cellProp.getAdditionalProperty(PROPERTY_REDEFINING_OR_SAME_PROPERTY);
				if (cellPropRedefiningOrSame != null
						&& !(((Property) cellPropRedefiningOrSame).getType() instanceof Enumeration))
				{
					// Slots without a defining feature are filtered out before their value is
					// fetched.
					List<Element> value = getCellElements((DiagramTableRow) row);
					if (value != null && value.stream().filter(e -> ((Slot)e).getDefiningFeature() != null).anyMatch(
							e -> ModelHelper.getValueBySlot(((Slot) e)) instanceof EnumerationLiteral))
					{
						return INSTANCE_VALUE_ENUMERATION_RENDERER;
					}
				}
			}
		}
		return super.getCellRenderer(row);
	}

	/**
	 * Renderer for instance spec cell, in order to display EnumerationLiterals names instead the their toString
	 * as it is shown for other elements.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final InstanceValueEnumerationRenderer INSTANCE_VALUE_ENUMERATION_RENDERER = new InstanceValueEnumerationRenderer()
	{
		// Collections are joined with newlines, literals shown by name and other items by
		// toString, so a list of literal A and the number 3 renders as A, newline, 3; a single
		// non-literal uses toString, while a single literal or null goes to the base renderer.
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		@Override
		protected String constructString(final PropertyValue value)
		{
			Object val = value.getValue();
			if (val instanceof Collection)
			{
				return ((Collection<?>) val).stream().map(v ->
				{
					if (v instanceof EnumerationLiteral)
					{
						return ( ( EnumerationLiteral ) v ).getName();
					}
					return v.toString();
				}).collect(Collectors.joining("\n"));
			}
			if (val != null && !(val instanceof EnumerationLiteral))
			{
				return val.toString();
			}
			return super.constructString(value);
		}
	};

	/**
	 * Assigns {@code value} to the slot represented by this column in the instance specification of {@code row}.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public void setValue(Object value, com.jidesoft.grid.Property row)
	{
		// A null element means there is nothing to write, so the edit is dropped.
		InstanceSpecification instanceSpecification = getInstanceSpecification(row);
		if (instanceSpecification == null)
		{
			return;
		}

		// Uses the same redefinition resolution as createPropertyForInstance, so the write targets
		// the slot the cell was built from.
		Property attributeRedefining = ModelHelperInternal.getRedefiningOrSame(mProperty, instanceSpecification);
		// Editors may pass either a whole PropertyValue or a raw value; a raw value is set into
		// the row's existing PropertyValue first, so the rest works on one form.
		PropertyValue propertyValue = resolvePropertyValue(value, ( DiagramTableRow ) row);
		com.quadalin.magicdraw.properties.Property resultProperty = propertyValue.getProperty();
		// Non-editable cells leave the model untouched.
		if (!isPropertyEditable(resultProperty))
		{
			return;
		}

		Object slotValue = getValueFromSlot(instanceSpecification, attributeRedefining);
		Object resultValue = resolveValue(attributeRedefining.getType(), propertyValue, slotValue);
		// An unchanged value returns before any session is opened or the model touched.
		if (Utilities.isEqual(resultValue, slotValue))
		{
			return;
		}

		Project projectObject = Project.getProject(instanceSpecification);
		CommandHistory commandHistory = projectObject.getCommandHistory();
		// The command that is current before the edit is kept to compare with the one recorded on
		// the cell property afterwards.
		MacroCommand lastCommand = commandHistory.getCurrentCommand();
		SessionManager sessionManager = SessionManager.getInstance();
		// Inside a caller's session the edit joins that session; only a session opened here is
		// closed here.
		boolean sessionActive = sessionManager.isSessionCreated(projectObject);
		if (!sessionActive)
		{
			sessionManager.createSession(projectObject, DialogResource.getString("EDIT_VALUE"));
		}
		Slot slot = InstanceSpecificationHelper.findSlot(instanceSpecification, attributeRedefining);
		// An empty value clears an existing slot and never creates one; a non-empty value creates
		// the slot on demand.
		if (QPropertiesSetter.isValueEmpty(resultValue))
		{ //clear slot value
			if (slot != null)
			{
				StereotypesHelper.clearSlotValue(slot, null);
			}
		}
		else
		{
			if (slot == null)
			{
				slot = createSlot(instanceSpecification, attributeRedefining);
			}

			StereotypesHelper.setSlotValue(slot, resultValue, false, false);
		}

		if (!sessionActive)
		{
			sessionManager.closeSession(projectObject);
			// When the command stored on the cell property under LAST_CREATED_COMMAND equals the
			// command that was current before the edit, the history is merged for undo up to that
			// command.
			MacroCommand newLastCommand = ( MacroCommand ) resultProperty.getAdditionalProperty("LAST_CREATED_COMMAND");
			if (newLastCommand != null && Objects.equals(lastCommand, newLastCommand))
			{
				commandHistory.mergeCommandsForUndoUntil(newLastCommand);
			}
		}
	}

	/**
	 * A Boolean under TEMP_EDITABLE_VALUE overrides the property's own editable flag either way;
	 * any other value, null included, falls back to isEditable().
	 */
	private static boolean isPropertyEditable(com.quadalin.magicdraw.properties.Property resultProperty)
	{
		Object temporalEditable = resultProperty.getAdditionalProperty("TEMP_EDITABLE_VALUE");
		return temporalEditable instanceof Boolean ? !!( ( Boolean ) temporalEditable ) : resultProperty.isEditable();
	}

	/**
	 * For a raw value, the row's existing PropertyValue is changed in place and returned, not
	 * replaced with a new one.
	 */
	private PropertyValue resolvePropertyValue(Object value, DiagramTableRow row)
	{
		PropertyValue result;
		if (value instanceof PropertyValue)
		{
			result = ( PropertyValue ) value;
		}
		else
		{
			result = ( PropertyValue ) row.getValue(this);
			result.setValue(value);
		}
		return result;
	}

	/**
	 * Null means the instance has no slot for the attribute.
	 */
	@CheckForNull
	private static Object getValueFromSlot(InstanceSpecification instanceSpecification, Property attributeRedefining)
	{
		Slot slot = InstanceSpecificationHelper.findSlot(instanceSpecification, attributeRedefining);
		if (slot != null)
		{
			return StereotypesHelper.getValueFromSlot(slot, false, null, slot);
		}
		return null;
	}

	/**
	 * The cast expects the row's element to be an instance specification or null; setValue checks
	 * only for null.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected InstanceSpecification getInstanceSpecification(final com.jidesoft.grid.Property row)
	{
		return ( InstanceSpecification ) getElement(row);
	}

	/**
	 * Linear, case-sensitive search over the enumeration's own literals; the first match wins and
	 * no match gives null.
	 */
	@CheckForNull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected EnumerationLiteral findEnumerationLiteral(String name, Enumeration enumeration)
	{
		List<EnumerationLiteral> literals = enumeration.getOwnedLiteral();
		for (EnumerationLiteral literal : literals)
		{
			if (literal.getName().equals(name))
			{
				return literal;
			}
		}
		return null;
	}

	/**
	 * The new slot is owned by the instance, defined by the redefining attribute, and given every
	 * stereotype that DSL customization assigns to slots of that attribute.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected Slot createSlot(InstanceSpecification instanceSpecification, Property attributeRedefining)
	{
		Slot slot = Project.getProject(instanceSpecification).getElementsFactory().createSlotInstance();
		slot.setDefiningFeature(attributeRedefining);
		slot.setOwner(instanceSpecification);

		for (Stereotype stereotype : DSLHelper.getCustomizedSlotStereotypes(attributeRedefining))
		{
			StereotypesHelper.addStereotype(slot, stereotype);
		}
		return slot;
	}

	/**
	 * For enumeration-typed attributes names become literals: an array keeps only String entries
	 * and drops unknown names, so ["red", "x", 4] with only red defined becomes a list holding the
	 * red literal.
	 */
	@CheckForNull
	private Object resolveValue(@CheckForNull Type baseType, PropertyValue resultProperty, @CheckForNull Object slotValue)
	{
		Object value = resultProperty.getValue();
		if (baseType instanceof Enumeration)
		{
			Object result; // normalize enumeration values
			if (value instanceof String)
			{
				EnumerationLiteral literal = findEnumerationLiteral(value.toString(), (Enumeration) baseType);
				// An unknown name gives null; a found literal goes through resolveValue, so it is
				// wrapped in a one-element list when the slot currently holds a collection.
				result = literal != null ? resolveValue(literal, slotValue) : null;
			}
			else if (value instanceof Object[])
			{
				Object[] values = (Object[])value;
				result = resolveValue(Arrays.stream(values).filter(o -> o instanceof String)
						.map(o -> findEnumerationLiteral(o.toString(), (Enumeration) baseType)).filter(Objects::nonNull)
						.collect(Collectors.toList()), slotValue);
			}
			else
			{
				result = resolveValue(value, slotValue);
			}
			return result;
		}
		else if (value == null)
		{
			return null;
		}
		return resolveValue(value, slotValue);
	}

	/**
	 * Arrays become lists and an empty array becomes null; a single value is wrapped when the
	 * current slot value is a collection, so 5 against a slot value of [1, 2] becomes [5], before
	 * QPropertiesSetter.getValueFromHierarchicalProperties is applied.
	 */
	@CheckForNull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected Object resolveValue(@CheckForNull Object resultValue, @CheckForNull Object slotValue)
	{
		if (resultValue instanceof Object[])
		{
			Object[] arrayValue = (Object[])resultValue;
			resultValue = arrayValue.length > 0 ? Arrays.asList(arrayValue) : null;
		}
		else if (!(resultValue instanceof Collection) && slotValue instanceof Collection)
		{
			resultValue = Collections.singletonList(resultValue);
		}
		return QPropertiesSetter.getValueFromHierarchicalProperties(resultValue);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static class InstancesQPropertiesCreator extends QPropertiesCreator
	{
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public InstancesQPropertiesCreator(Project project)
		{
			// The predicate given to the base creator accepts every pair of arguments.
			super(project, (s, p) -> true);
		}

		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public com.quadalin.magicdraw.properties.Property createProperty(Property property, @CheckForNull Element element,
				List instanceClassifiers)
		{
			// The first attempt passes the attribute's classifier and the instance's classifiers;
			// if it yields nothing, a second attempt passes neither.
			com.quadalin.magicdraw.properties.Property result = super.createPropertyForProperty(property, element,
					property.getClassifier(), instanceClassifiers);
			if (result == null)
			{ //fall back to a property created without classifiers
				result = super.createPropertyForProperty(property, element, null, Collections.emptyList());
			}
			// String cells accept HTML and, except for attributes typed by the profile's date
			// type, are forced to multi-line editing.
			if (result instanceof StringProperty)
			{
				QPropertiesHelper.setSupportHtml(result, true);
				if (!MagicDrawProfile.getInstance(property).getDate().equals(property.getType()))
				{
					QPropertiesHelper.setForceMultiLine(result, true);
				}
			}
			return result;
		}
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public ColumnValidator getColumnValidator()
	{
		// The base validator is fetched once here; the returned check fails when it is missing or
		// rejects the column, and also once the table's attributes no longer include this column's
		// attribute.
		ColumnValidator columnValidator = super.getColumnValidator();
		return (table, ec) -> columnValidator != null && columnValidator.isValid(table, ec)
				&& InstanceTableHelper.getAttributes(table).contains(getColumnElement());
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public Collection<SmartListenerConfig> createSmartListenerConfiguration()
	{
		// The configuration starts at the instance: through its slots and their defining features
		// it watches attribute type, owner, ordering, redefinitions and multiplicity; through its
		// classifiers it watches attributes and generalizations both ways, plus slot values.
		if (mSmartListenerConfigurations == null)
		{
			SmartListenerConfig topOwnerConfig = new SmartListenerConfig();
			topOwnerConfig.listenTo("type");
			topOwnerConfig.listenTo("owner");
			topOwnerConfig.listenTo("isOrdered");
			topOwnerConfig.listenTo("redefinedProperty");
			SmartListenerConfig ownerConfig = SmartPropertyChangeListener.mergeConfigurations(topOwnerConfig,
					SmartListenerConfig.MULTIPLICITY_CONFIG);

			SmartListenerConfig definingFeatureConfig = new SmartListenerConfig();
			definingFeatureConfig.listenTo("definingFeature", ownerConfig);

			SmartListenerConfig classifierConfig = new SmartListenerConfig();
			SmartListenerConfig definedKindOfConfig = new SmartListenerConfig();
			definedKindOfConfig.listenTo("attribute", ownerConfig);
			// The classifier and kind configurations refer to each other, so the listener follows
			// generalization chains upward and downward to any depth.
			classifierConfig.listenTo("general", definedKindOfConfig);
			classifierConfig.listenTo("specific", definedKindOfConfig);
			definedKindOfConfig.listenTo("_generalizationOfGeneral", classifierConfig);

			SmartListenerConfig slotConfig = new SmartListenerConfig();
			slotConfig.listenTo("slot", definingFeatureConfig);
			slotConfig.listenTo("classifier", definedKindOfConfig);
			slotConfig = SmartPropertyChangeListener.mergeConfigurations(slotConfig, SmartListenerConfig.INSTANCE_SLOT_VALUE_CONFIG);

			mSmartListenerConfigurations = Collections.singletonList(slotConfig);
		}

		return mSmartListenerConfigurations;
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected SmartListenerConfig createColumnSmartListenerConfiguration()
	{
		// Extends the base column configuration with the attribute owner's name, its attributes'
		// type names, its generalizations both ways, the association and redefinitions; since the
		// result is static, the first column to call this fixes it for all later ones.
		if (mColumnSmartListenerConfiguration == null)
		{
			SmartListenerConfig superTypeConfig = new SmartListenerConfig();
			SmartListenerConfig ownerConfig = new SmartListenerConfig();
			ownerConfig.listenTo("name");
			ownerConfig.listenToNested("attribute").listenToNested("type").listenTo("name");

			superTypeConfig.listenTo("general", ownerConfig);
			superTypeConfig.listenTo("specific", ownerConfig);
			ownerConfig.listenTo("_generalizationOfGeneral", superTypeConfig);

			mColumnSmartListenerConfiguration = super.createColumnSmartListenerConfiguration();
			mColumnSmartListenerConfiguration.listenTo("owner", ownerConfig);
			mColumnSmartListenerConfiguration.listenTo("association");
			mColumnSmartListenerConfiguration.listenTo("_propertyOfRedefinedProperty");
		}
		return mColumnSmartListenerConfiguration;
	}
}
