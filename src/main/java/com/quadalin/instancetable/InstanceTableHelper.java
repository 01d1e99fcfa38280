/*
 * Static helpers for the instance table, centred on two column ID forms: "IColumn:" followed by a
 * property ID for direct attribute columns, and "INColumn:" followed by colon-separated IDs naming
 * a path of properties that ends with the target property. toProperty and toNestedPath parse these
 * IDs back into model elements, and the nested-instance and slot lookups walk instance
 * specifications along the parsed path. Other helpers collect classifier properties, recognise
 * instance table diagram types and manage the show-column-type diagram property. A listener
 * configuration is built once and cached in a static field, and install registers the table
 * listeners, a diagram name provider and a cell annotation provider.
 */
package com.quadalin.instancetable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.annotations.TableCellAnnotationProvider;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.TableSettingsRegistry;
import com.quadalin.generictable.GenericTableManager;
import com.quadalin.instancetable.annotations.InstanceTableAnnotationTargetProvider;
import com.quadalin.instancetable.listeners.InstanceTableClassifiersSetter;
import com.quadalin.instancetable.listeners.InstanceTableColumnsAndRowsUpdater;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.BooleanProperty;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.magicdraw.uml.DiagramNameProvider;
import com.quadalin.magicdraw.uml.DiagramType;
import com.quadalin.magicdraw.uml.ModelElementNameProvider;
import com.quadalin.magicdraw.uml.autoinstantiate.InstanceGenerator;
import com.quadalin.magicdraw.uml.index.MetaType;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.jmi.helpers.InstanceSpecificationHelper;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelperInternal;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartPropertyChangeListener;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Namespace;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Type;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.ValueSpecification;
import com.quadalin.uml2.ext.magicdraw.compositestructures.mdports.Port;
import com.quadalin.utils.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableHelper
{
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public InstanceTableHelper()
  {
  }

  /**
   * Stays null until the first createSmartListenerConfiguration call; after that the same
   * collection is returned to every caller.
   */
  private static Collection<SmartListenerConfig> SMART_LISTENER_CONFIGURATION = null;

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  @SuppressWarnings("PMD.DataflowAnomalyAnalysis")
  public static Collection<SmartListenerConfig> createSmartListenerConfiguration()
  {
    // The configuration tree is built only on the first call; later calls skip straight to the
    // cached value.
    if(SMART_LISTENER_CONFIGURATION == null)
    {

      SmartListenerConfig classifierMultiplicityConfig = new SmartListenerConfig();
      // Property-level config: reacts to changes of type, owner, isOrdered and redefinedProperty,
      // merged with the shared multiplicity config so bound changes are seen too.
      SmartListenerConfig classifierConfig = SmartPropertyChangeListener.mergeConfigurations(new SmartListenerConfig().listenTo("type", classifierMultiplicityConfig).listenTo("owner").listenTo("isOrdered")//
                                                                                                                       .listenTo("redefinedProperty"), SmartListenerConfig.MULTIPLICITY_CONFIG);

      // Reuses the nested "type" config so that following "attribute" of a property's type applies
      // the same property-level config again, reaching attributes of typed properties.
      SmartListenerConfig attributeConfig = classifierConfig.getPropertyConfig("type").listenTo("attribute", classifierConfig);

      SmartListenerConfig attributeConfigToAdd = attributeConfig.getPropertyConfig("attribute");

      SmartListenerConfig generalConfig = new SmartListenerConfig();
      generalConfig.listenTo("general", attributeConfig);
      generalConfig.listenTo("specific", attributeConfig);
      // Following both ends of a generalization to the attribute config means attributes of
      // general and specific classifiers also raise events.
      SmartListenerConfig generalizationConfig = attributeConfig.listenTo("_generalizationOfGeneral", generalConfig);

      // Slot changes are traced to their defining feature and, through it, to the attribute
      // config.
      SmartListenerConfig definingFeatureConfig = new SmartListenerConfig().listenTo("definingFeature", attributeConfigToAdd);
      SmartListenerConfig slotValueConfig = new SmartListenerConfig().listenTo("slot", definingFeatureConfig);

      // Slot values that reference another instance are followed to that instance, which gets both
      // the shared instance-slot-value config and the slot config above; the config under
      // "instance" is kept as a root.
      SmartListenerConfig instancevalueWrapper = definingFeatureConfig.listenToNested("value");
      SmartListenerConfig instanceValueConfig = instancevalueWrapper.listenTo("instance", SmartListenerConfig.INSTANCE_SLOT_VALUE_CONFIG);
      instanceValueConfig = instanceValueConfig.listenTo("instance", slotValueConfig);
      instanceValueConfig = instanceValueConfig.getPropertyConfig("instance");

      SmartListenerConfig generalizationConfigToAdd = new SmartListenerConfig();
      generalizationConfigToAdd.listenTo("classifier", generalizationConfig);

      // Three root configs: generalization changes on instance classifiers, changes reached
      // through referenced instances, and plain instance slot values.
      SMART_LISTENER_CONFIGURATION = Arrays.asList(generalizationConfigToAdd, instanceValueConfig, SmartListenerConfig.INSTANCE_SLOT_VALUE_CONFIG);
    }

    return SMART_LISTENER_CONFIGURATION;
  }

  /**
   * @param table the table in question
   * @return list of all {@link Property} elements of the table classifiers
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<Property> getAttributes(Table table)
  {
    // Concatenates per-classifier sets in classifier order, so a property reachable from two table
    // classifiers appears twice here, unlike in the collection overload.
    List<Property> properties = new ArrayList<Property>();
    for(Classifier classifier : InstanceTableSaveLoadManager.getTableClassifiers(table))
    {
      properties.addAll(getPropertiesForClassifier(classifier));
    }
    return properties;
  }

  /**
   * Returns instance column properties for provided classifiers
   *
   * @param classifiers table classifiers for which properties are returned
   * @return set of properties for provided classifiers excluding redefined properties
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static Set<Property> getPropertiesForClassifier(Collection<Classifier> classifiers)
  {
    // The LinkedHashSet keeps first-seen order across classifiers and drops a property contributed
    // by more than one classifier.
    return classifiers.stream().flatMap(c -> getPropertiesForClassifier(c).stream()).collect(Collectors.toCollection(LinkedHashSet::new));
  }

  /**
   * Returns instance column properties for provided classifier
   *
   * @param classifier table classifier for which properties are returned
   * @return set of properties for provided classifier excluding redefined properties
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static Set<Property> getPropertiesForClassifier(Classifier classifier)
  {
    // Copied into an insertion-ordered set so callers get a stable column order.
    return new LinkedHashSet<>(ModelHelper.getPropertiesWithoutRedefined(classifier));
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isInstanceTable(Diagram d)
  {
    // Returns false when the diagram has no presentation element, no diagram type or a null type
    // ID.
    DiagramPresentationElement pe = Project.getProject(d).getDiagram(d);
    if(pe != null)
    {
      DiagramType type = pe.getDiagramType();
      if(type != null)
      {
        String typeId = type.getType();
        return typeId != null && isInstanceTable(typeId);
      }
    }
    return false;
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isInstanceTable(String diagramType)
  {
    // The literal type name matches directly; any other type counts only when its registered
    // settings are InstanceTableSettings.
    if("Instance Table".equals(diagramType))
    {
      return true;
    }
    return TableSettingsRegistry.getInstance().getSettings(diagramType) instanceof InstanceTableSettings;
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<String> toInstanceColumnIDs(Collection<Property> properties)
  {
    return properties.stream().map(InstanceTableHelper::toInstanceColumnID).collect(Collectors.toList());
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static String toInstanceColumnID(Property property)
  {
    return toInstanceColumnID(property.getID());
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static String toInstanceColumnID(String id)
  {
    // Example: a property with ID "p7" gives "IColumn:p7".
    return "IColumn:" + id;//NOI18N
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static String toInstanceNestedColumnID(Property property, @CheckForNull Collection<Property> properties)
  {
    // Example: property "p3" with path p1, p2 gives "INColumn::p1:p2:p3"; the doubled colon comes
    // from the prefix's own colon plus the separator, and with a null or empty path the result is
    // "INColumn::p3".
    StringBuilder properyIds = new StringBuilder();
    properyIds.append("INColumn:");
    if(properties != null)
    {
      for(Property p : properties)
      {
        properyIds.append(":").append(p.getID());
      }
    }
    properyIds.append(":").append(property.getID());
    return properyIds.toString();
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<String> filterInstanceColumnIDs(List<String> ids)
  {
    ArrayList<String> idCopy = new ArrayList<>(ids);
    // Works on a copy, so the caller's list is unchanged; order of the kept IDs is preserved.
    idCopy.removeIf(id -> !isInstanceColumnID(id) && !isInstanceNestedColumnID(id));
    return idCopy;
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isInstanceNestedColumnID(String id)
  {
    // The two prefixes never overlap because "INColumn:" does not start with "IColumn:", so an ID
    // is at most one of the two kinds.
    return id.startsWith("INColumn:");
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<Property> toNestedPath(Project project, String id)
  {
    // Non-nested IDs, including direct "IColumn:" IDs, yield an empty path.
    List<Property> nestedPath = new ArrayList<>();
    if(isInstanceNestedColumnID(id))
    {
      // The target property is resolved first so it can be excluded from the path by identity; a
      // path property identical to it would be dropped as well.
      Property finalProperty = toProperty(project, id);
      id = id.substring("INColumn:".length());

      // StringTokenizer skips the empty token between the doubled colons; "INColumn::p1:p2:p3"
      // yields p1, p2, p3 and a path [p1, p2], and IDs that do not resolve to a Property are
      // silently skipped.
      StringTokenizer tokenizer = new StringTokenizer(id, ":");
      while(tokenizer.hasMoreTokens())
      {
        String propertyID = tokenizer.nextToken();
        BaseElement element = project.getElementByID(propertyID);
        if(element instanceof Property && element != finalProperty)
        {
          nestedPath.add((Property)element);
        }
      }
    }
    return nestedPath;
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  @CheckForNull
  public static InstanceSpecification getNestedInstanceSpecification(Project project, InstanceSpecification instance, String columnID)
  {
    // Read-only lookup: missing slots end the walk with null instead of creating values.
    return getNestedInstanceSpecification(project, instance, columnID, false);
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  @CheckForNull
  public static InstanceSpecification getNestedInstanceSpecification(Project project, InstanceSpecification instance, String columnID, boolean fixValues)
  {
    // A fresh generator is used for any values created while fixing the path.
    InstanceGenerator instanceGenerator = new InstanceGenerator();
    return getNestedInstanceSpecification(project, instance, columnID, fixValues, instanceGenerator);
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  @CheckForNull
  public static InstanceSpecification getNestedInstanceSpecification(Project project, InstanceSpecification instance, String columnID, boolean fixValues, InstanceGenerator instanceGenerator)
  {
    // Walks from the row instance along the path, each step following the single value of the slot
    // for that property to the next instance.
    List<Property> path = toNestedPath(project, columnID);
    Property finalProperty = toProperty(project, columnID);
    InstanceSpecification finalInstance = instance;
    for(Property p : path)
    {
      if(finalInstance != null)
      {
        Slot slot = InstanceSpecificationHelper.findSlot(finalInstance, p);
        if(slot != null)
        {
          List<? extends ValueSpecification> values = slot.getValue();
          // Only a slot holding exactly one value can be followed; zero or several values end the
          // lookup with null.
          if(values.size() == 1)
          {
            ValueSpecification vs = values.get(0);
            Object value = ModelHelper.getValueSpecificationValue(vs);
            if(value instanceof InstanceSpecification)
            {
              finalInstance = (InstanceSpecification)value;
            }
          }
          else
          {
            return null;//values are not propertly stored to single value
          }
        }
        else
        {
          // A missing slot is filled only when fixValues is set, the project is editable and the
          // step is not the target property; otherwise the lookup returns null.
          if(Utilities.isEqual(finalProperty, p) || !project.isEditable() || !fixValues)
          {
            return null;
          }
          else
          {
            // The generator creates a new instance as the slot value and the walk continues from
            // it.
            finalInstance = instanceGenerator.createAndSetValue(finalInstance, project, p, false, false, 0, true);
          }
        }
      }
      else
      {
        return null;//no instance specification to nest in
      }
    }
    // Returns the instance that should own the target property's slot, not the slot; an empty path
    // returns the given instance itself.
    return finalInstance;
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  @CheckForNull
  public static Map<Property, InstanceSpecification> getNestedInstanceSpecificationPathMap(InstanceSpecification instance, Collection<Property> path)
  {
    // Maps each path property to the instance reached through it; the HashMap keeps no path order.
    Map<Property, InstanceSpecification> instances = new HashMap<>();
    for(Property p : path)
    {
      Slot slot = InstanceSpecificationHelper.findSlot(instance, p);
      if(slot != null)
      {
        List<ValueSpecification> values = slot.getValue();
        if(values.size() == 1)
        {
          ValueSpecification vs = values.get(0);
          Object value = ModelHelper.getValueSpecificationValue(vs);
          if(value instanceof InstanceSpecification)
          {
            instance = (InstanceSpecification)value;
            instances.put(p, instance);
          }
        }
        else
        {
          // A slot with zero or several values makes the whole result null rather than partial.
          return null;//values are not propertly stored to single value
        }
      }
      else
      {
        // A missing slot ends the walk early and returns the instances collected so far.
        return instances;
      }
    }
    return instances;
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  @CheckForNull
  public static Slot getSlot(InstanceSpecification instance, Property property)
  {
    // Matches defining features by identity only; redefinitions are not resolved here, unlike
    // getSlot for a row and column.
    return instance.getSlot().stream()//
      .filter(s -> property == s.getDefiningFeature())//
      .findAny()//
      .orElse(null);
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isInstanceColumnID(String id)
  {
    return id.startsWith("IColumn:");
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  @CheckForNull
  public static Property toProperty(Project project, String id)
  {
    // Direct IDs resolve their suffix; nested IDs resolve every token and take the last element
    // found.
    if(isInstanceColumnID(id))
    {
      BaseElement element = project.getElementByID(id.substring("IColumn:".length()));
      if(element instanceof Property)
      {
        return (Property)element;
      }
    }
    else if(isInstanceNestedColumnID(id))
    {
      final String idSub = id.substring("INColumn:".length());
      StringTokenizer tokenizer = new StringTokenizer(idSub, ":");
      List<BaseElement> elementList = new ArrayList<>();
      // Tokens whose element cannot be found are skipped, so the last element that does resolve is
      // checked.
      while(tokenizer.hasMoreTokens())
      {
        String elementId = tokenizer.nextToken();
        BaseElement element = project.getElementByID(elementId);
        if(element != null)
        {
          elementList.add(element);
        }
      }
      if(elementList.size() > 0)
      {
        BaseElement e = elementList.get(elementList.size() - 1);
        if(e instanceof Property)
        {
          return (Property)e;
        }
      }
    }
    return null;
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static String getNameColumnID()
  {
    // Column ID the generic table uses for the element's name property.
    return GenericTableManager.getColumnIDByPropertyName("name");
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static String getClassifierColumnID()
  {
    // Column ID the generic table uses for the element's classifier property.
    return GenericTableManager.getColumnIDByPropertyName("classifier");
  }

  /**
   * Registers instance table listeners, the diagram name provider and the cell annotation provider
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void install()
  {
    // Registers the listener that keeps columns and rows in sync and the one that sets table
    // classifiers.
    InstanceTableColumnsAndRowsUpdater.register();
    InstanceTableClassifiersSetter.register();
    // The name provider answers only for instance table types, returning the settings' default
    // name for the namespace, and null for other types.
    ModelElementNameProvider.addDiagramNameProvider(new DiagramNameProvider()
    {
      @CheckForNull
      @Override
      @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
      @Deprecated
      public String getDiagramName(Project project, String diagramType, @CheckForNull Namespace namespace, @CheckForNull Namespace contextNamespace)
      {
        if(InstanceTableHelper.isInstanceTable(diagramType))
        {
          // The cast relies on isInstanceTable having matched a type whose registered settings are
          // InstanceTableSettings.
          InstanceTableSettings settings = (InstanceTableSettings)TableSettingsRegistry.getInstance().getSettings(diagramType);
          return settings.getDefaultTableName(namespace);
        }
        return null;
      }
    });


    // Adds the provider that resolves annotation targets for instance table cells.
    TableCellAnnotationProvider.getInstance().addProvider(new InstanceTableAnnotationTargetProvider());
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isShowColumnType(Table table)
  {
    // A missing property is read as false.
    PropertyManager propertyManager = TableManager.getDiagram(table).getPropertyManager();
    BooleanProperty showColumnTypeProperty = (BooleanProperty)propertyManager.getProperty("SHOW_COLUMN_TYPE_PROPERTY_ID");
    return showColumnTypeProperty != null && showColumnTypeProperty.getBoolean();
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void addShowColumnTypeProperty(Table table, boolean defaultVal, boolean overwrite)
  {
    PropertyManager propertyManager = TableManager.getDiagram(table).getPropertyManager();
    // An existing property keeps its value unless overwrite is set, so defaultVal only applies to
    // new or overwritten properties.
    if(overwrite || propertyManager.getProperty("SHOW_COLUMN_TYPE_PROPERTY_ID") == null)
    {
      propertyManager.addProperty(new BooleanProperty("SHOW_COLUMN_TYPE_PROPERTY_ID", defaultVal));
    }
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<InstanceSpecification> toInstanceSpecifications(Collection<? extends BaseElement> elements)
  {
    // Keeps input order and drops every element that is not an InstanceSpecification.
    return elements.stream().filter(e -> e instanceof InstanceSpecification).map(e -> (InstanceSpecification)e).collect(Collectors.toList());
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<Classifier> getClassifiers(Table table, Collection<InstanceSpecification> instances)
  {
    // The classifier metatype comes from the table settings and decides which instance classifiers
    // count.
    InstanceTableSettings settings = (InstanceTableSettings)table.getSettings();
    MetaType classifierMt = settings.getClassifierType(Project.getProject(table.getDiagramElement()));
    ArrayList<Classifier> classifiers = new ArrayList<>();
    // Collects distinct compatible classifiers in first-seen order across all instances; the
    // contains check on the list keeps duplicates out.
    for(InstanceSpecification instance : instances)
    {
      instance.getClassifier().stream()//
        .filter(c -> !classifiers.contains(c) && classifierMt.isElementCompatibleWith(c))//
        .forEach(classifiers::add);
    }
    return classifiers;
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  @CheckForNull
  public static Slot getSlot(DiagramTableRow row, InstanceColumn column)
  {
    // Non-instance rows have no slot and give null.
    Element element = row.getElement();
    if(element instanceof InstanceSpecification)
    {
      // Nested columns are tried first; direct columns give null here and fall through to the
      // plain lookup.
      Slot nestedInstanceSlot = getNestedInstanceSlot(element, column.getId());
      if(nestedInstanceSlot != null)
      {
        return nestedInstanceSlot;
      }

      Property property = column.getColumnElement();
      InstanceSpecification instance = (InstanceSpecification)element;
      // The column property is swapped for the property redefining it in the instance's context,
      // if any, so inherited and redefined attributes find the same slot.
      Slot slot = InstanceSpecificationHelper.findSlot(instance, ModelHelperInternal.getRedefiningOrSame(property, instance));
      return slot;
    }
    return null;
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  @CheckForNull
  public static Slot getNestedInstanceSlot(Element element, String columnId)
  {
    if(element instanceof InstanceSpecification && isInstanceNestedColumnID(columnId))
    {
      Project project = Project.getProject(element);
      List<Property> path = toNestedPath(project, columnId);
      // An empty path means the ID is not a usable nested ID, so no nested slot is looked up.
      if(path.isEmpty())
      {
        return null;
      }

      Property property = toProperty(project, columnId);
      if(property != null)
      {
        // The walk starts at path index 0 from the row instance.
        Slot slot = InstanceSpecificationHelper.getNestedSlot((InstanceSpecification)element, property, path, 0);
        return slot;
      }
    }
    return null;
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isPort(Element element)
  {
    // Ports are told apart by their runtime type only.
    return element instanceof Port;
  }

  /**
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isNestedPropertyValid(@CheckForNull Property lastProperty, Collection<Property> nestedPath, Set<Property> allAvailableProperties)
  {
    // isValid stays false unless the path has at least one step, so an empty path is invalid even
    // when lastProperty is available.
    boolean isValid = false;

    for(Property p : nestedPath)
    {
      // Each step must be among the properties available at that depth; the first unavailable step
      // rejects the path.
      if(allAvailableProperties.contains(p))
      {
        isValid = true;
        Type t = p.getType();
        if(t instanceof Classifier)
        {
          // The next step is checked against the properties of this step's classifier type;
          // reassigning the parameter leaves the caller's set untouched.
          allAvailableProperties = getPropertiesForClassifier((Classifier)t);
        }
        else
        {
          // A step typed by a non-classifier cannot be descended into, so the path is rejected.
          return false;
        }
      }
      else
      {
        return false;
      }
    }
    // Example: path [engine] typed by Engine and lastProperty power owned by Engine is valid when
    // engine is in the starting set.
    return lastProperty != null && allAvailableProperties.contains(lastProperty) && isValid;
  }

  /**
   * Creates and sets a value for the given property using {@link com.quadalin.magicdraw.uml.autoinstantiate.InstanceGenerator}
   *
   * @param instanceSpecification instance specification
   * @param project project
   * @param property property for which value is created
   * @return value
   * @deprecated
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  @CheckForNull
  public static InstanceSpecification createAndSetValue(InstanceSpecification instanceSpecification, Project project, @CheckForNull Property property)
  {
    InstanceGenerator instanceGenerator = new InstanceGenerator();
    // Uses the same generator arguments as the value-fixing step of
    // getNestedInstanceSpecification, so both create values the same way.
    return instanceGenerator.createAndSetValue(instanceSpecification, project, property, false, false, 0, true);
  }
}
