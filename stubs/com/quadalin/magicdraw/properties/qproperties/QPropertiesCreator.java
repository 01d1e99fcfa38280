/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.qproperties;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.BooleanProperty;
import com.quadalin.magicdraw.properties.ChoiceProperty;
import com.quadalin.magicdraw.properties.ElementListProperty;
import com.quadalin.magicdraw.properties.ElementProperty;
import com.quadalin.magicdraw.properties.NumberProperty;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.StringProperty;
import com.quadalin.magicdraw.properties.ui.ObjectListProperty;
import com.quadalin.magicdraw.uml.PropertyNameValidator;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.jmi.reflect.ValueSetter;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Comment;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Enumeration;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.EnumerationLiteral;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.NamedElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.PrimitiveType;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.StructuralFeature;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Type;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import com.quadalin.uml2.impl.ModelRepository;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Makes host properties for model elements. An element property ("Element" Q property) is a feature of the
 * element read through its public getter (getX / isX) and written through its setter (setX or setXs), plus
 * "appliedStereotype", "documentation" (body of the first owned comment) and "multiplicity"; a tag property ("stereotypeTags") is a tagged value of an applied stereotype. The value
 * shown is read from the model; setting the value of a created property writes the model.
 */
public class QPropertiesCreator
{
    public enum TagsCreateMode { NONE, ONLY_APPLIED, ONLY_APPLIED_IGNORE_CUSTOM, ALL, ALL_IGNORE_CUSTOM }

    static final String APPLIED_STEREOTYPE = "appliedStereotype";
    static final String MULTIPLICITY = "multiplicity";
    static final String DOCUMENTATION = "documentation";
    private static final Set<String> SKIPPED = Set.of("classType", "objectParent", "isInvalid", "appliedStereotypeInstance");

    protected final Project project;
    private final PropertyNameValidator validator;
    private String singleID;
    private TagsCreateMode tagsMode = TagsCreateMode.ALL;
    private boolean editable = true;
    private boolean useProfileNameInCustomTagID;

    public QPropertiesCreator(Project project, PropertyNameValidator validator)
    {
        this.project = project;
        this.validator = validator;
    }

    /** A creator for the one property with the given Q property ID. */
    public static QPropertiesCreator createSingleQPropertyCreator(Project project, String propertyID, boolean inherited,
                                                                  TagsCreateMode mode, boolean editable)
    {
        QPropertiesCreator c = new QPropertiesCreator(project, null);
        c.singleID = propertyID;
        c.tagsMode = mode;
        c.editable = editable;
        return c;
    }

    public void setUseProfileNameInCustomTagID(boolean use) { useProfileNameInCustomTagID = use; }

    /** The property of a single-property creator for the element, or null when the element has no such property. */
    public Property createProperty(Element element)
    {
        return singleID == null || element == null ? null : createQProperty(element, singleID, tagsMode, editable);
    }

    /** All element and tag properties of the element (only the single one for a single-property creator). */
    public PropertyManager createProperties(Element element)
    {
        PropertyManager pm = new PropertyManager();
        if (singleID != null)
        {
            Property p = createProperty(element);
            if (p != null) pm.addProperty(p);
            return pm;
        }
        for (String name : getElementFeatureNames(element.getClassType()))
        {
            Property p = createQProperty(element, QPropertiesHelper.getElementQPropertyName(name), tagsMode, editable);
            if (p != null) pm.addProperty(p);
        }
        if (tagsMode != TagsCreateMode.NONE)
        {
            for (Stereotype s : StereotypesHelper.getStereotypes(element))
            {
                for (com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property tag : StereotypesHelper.getPropertiesWithDerived(s))
                {
                    String id = QPropertiesHelper.getQPropertyName(
                            QPropertiesHelper.getStereotypeTagPropertyID(s, tag.getName(), useProfileNameInCustomTagID), QPropertiesHelper.STEREOTYPE_TAGS);
                    Property p = createQProperty(element, id, tagsMode, editable);
                    if (p != null) pm.addProperty(p);
                }
            }
        }
        return pm;
    }

    /** A property with the given values (a custom column cell); not bound to the model. */
    public Property createProperty(Element element, String id, String name, Type type, Supplier<String> description, boolean multiple,
                                   int lower, boolean readOnly, List<Object> values, Object unused1, Object unused2)
    {
        Property p = createTyped(id != null ? id : name, type, multiple, lower == 0, values == null ? Collections.emptyList() : values);
        p.setResourceProvider((key, prop) -> name);
        p.setEditable(!readOnly);
        p.addSource(element);
        return p;
    }

    /** Marks the property as written through the given setter (the caller's listener does the writing). */
    public void a(Element element, Property property, ValueSetter setter)
    {
        property.addSource(element);
        property.setAdditionalProperty("VALUE_SETTER", setter);
    }

    /** A property for the attribute of an instance holding the given (slot) values; not bound to the model. */
    public Property createPropertyForProperty(com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property attribute, Element element,
                                              Classifier classifier, List values)
    {
        List<Object> list = values == null ? Collections.emptyList() : new ArrayList<Object>(values);
        Property p = createTyped(attribute.getID(), attribute.getType(), isMultiple(attribute), attribute.getLower() == 0, list);
        String name = attribute.getName();
        p.setResourceProvider((key, prop) -> name);
        p.setEditable(editable && (element == null || element.isEditable()));
        p.addSource(element);
        return p;
    }

    protected boolean isMultiple(com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property property) { return property.isMultivalued(); }

    // ---- properties by Q property ID

    static Property createQProperty(Element element, String id, TagsCreateMode mode, boolean editable)
    {
        String real = QPropertiesHelper.getRealPropertyName(id);
        Property p;
        if (QPropertiesHelper.isStereotypeTagProperty(id))
        {
            if (mode == TagsCreateMode.NONE) return null;
            com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property tag = QPropertiesHelper.getStereotypeTag(real, Project.getProject(element));
            if (tag == null || !(tag.getOwner() instanceof Stereotype)) return null;
            Stereotype s = (Stereotype) tag.getOwner();
            boolean applied = StereotypesHelper.hasStereotypeOrDerived(element, s);
            boolean onlyApplied = mode == TagsCreateMode.ONLY_APPLIED || mode == TagsCreateMode.ONLY_APPLIED_IGNORE_CUSTOM;
            if (!applied && (onlyApplied || !isApplicable(element, s))) return null;
            p = createTyped(id, tag.getType(), tag.isMultivalued(), tag.getLower() == 0, StereotypesHelper.getStereotypePropertyValue(element, s, tag.getName()));
            String name = tag.getName();
            p.setResourceProvider((key, prop) -> name);
        }
        else
        {
            String name = QPropertiesHelper.isQProperty(id) ? real : id;
            java.lang.Class<?> type = featureType(element, name);
            if (type == null) return null;
            p = createForJavaType(id, type, read(element, id));
            p.setResourceProvider((key, prop) -> name);
            editable &= isWritable(element, name);
        }
        p.setEditable(editable && element.isEditable());
        p.addSource(element);
        p.setWriter(v -> write(element, id, v));
        return p;
    }

    private static boolean isApplicable(Element element, Stereotype s)
    {
        for (java.lang.Class<?> c : StereotypesHelper.getBaseClassesAsClasses(s))
        {
            if (c != null && c.isInstance(element)) return true;
        }
        return false;
    }

    /** Names of the element features of a metaclass (its public getters), plus the applied stereotypes and multiplicity. */
    static List<String> getElementFeatureNames(java.lang.Class<?> metaclass)
    {
        List<String> names = new ArrayList<>();
        if (metaclass == null) return names;
        for (Method m : metaclass.getMethods())
        {
            String name = featureName(m);
            if (name != null && !names.contains(name)) names.add(name);
        }
        Collections.sort(names);
        names.add(APPLIED_STEREOTYPE);
        names.add(DOCUMENTATION);
        if (StructuralFeature.class.isAssignableFrom(metaclass)) names.add(MULTIPLICITY);
        return names;
    }

    private static String featureName(Method m)
    {
        String n = m.getName();
        if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers()) || m.getReturnType() == void.class
                || !m.getDeclaringClass().getName().startsWith("com.quadalin.uml2.")) return null;
        String name = n.startsWith("get") && n.length() > 3 ? Character.toLowerCase(n.charAt(3)) + n.substring(4)
                : n.startsWith("is") && n.length() > 2 && Character.isUpperCase(n.charAt(2)) ? n : null;
        return name == null || SKIPPED.contains(name) ? null : name;
    }

    private static Method getter(Element element, String name)
    {
        for (Method m : element.getClass().getMethods())
        {
            if (name.equals(featureName(m))) return m;
        }
        return null;
    }

    private static Method setter(Element element, String name)
    {
        String s = "set" + (name.startsWith("is") && name.length() > 2 && Character.isUpperCase(name.charAt(2))
                ? name.substring(2) : Character.toUpperCase(name.charAt(0)) + name.substring(1));
        for (Method m : element.getClass().getMethods())
        {
            if ((m.getName().equals(s) || m.getName().equals(s + "s")) && m.getParameterCount() == 1) return m;
        }
        return null;
    }

    private static java.lang.Class<?> featureType(Element element, String name)
    {
        if (APPLIED_STEREOTYPE.equals(name)) return List.class;
        if (DOCUMENTATION.equals(name)) return String.class;
        if (MULTIPLICITY.equals(name)) return element instanceof StructuralFeature ? String.class : null;
        Method g = getter(element, name);
        return g == null ? null : g.getReturnType();
    }

    private static boolean isWritable(Element element, String name)
    {
        return APPLIED_STEREOTYPE.equals(name) || MULTIPLICITY.equals(name) || DOCUMENTATION.equals(name) || setter(element, name) != null;
    }

    /** The current model value of a Q property of the element (collections as Object[]; tag values by multiplicity). */
    static Object read(Element element, String id)
    {
        String real = QPropertiesHelper.getRealPropertyName(id);
        if (QPropertiesHelper.isStereotypeTagProperty(id))
        {
            com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property tag = QPropertiesHelper.getStereotypeTag(real, Project.getProject(element));
            if (tag == null || !(tag.getOwner() instanceof Stereotype)) return null;
            List<?> values = StereotypesHelper.getStereotypePropertyValue(element, (Stereotype) tag.getOwner(), tag.getName());
            return tag.isMultivalued() ? values.stream().map(QPropertiesCreator::shown).toArray() : values.isEmpty() ? null : shown(values.get(0));
        }
        if (APPLIED_STEREOTYPE.equals(real)) return StereotypesHelper.getStereotypes(element).toArray();
        if (DOCUMENTATION.equals(real)) return element.getOwnedComment().stream().map(Comment::getBody).findFirst().orElse(null);
        if (MULTIPLICITY.equals(real))
        {
            if (!(element instanceof StructuralFeature)) return null;
            StructuralFeature f = (StructuralFeature) element;
            String upper = f.getUpper() < 0 ? "*" : String.valueOf(f.getUpper());
            return f.getLower() == f.getUpper() ? upper : f.getLower() + ".." + upper;
        }
        Method g = getter(element, real);
        if (g == null) return null;
        try
        {
            Object v = g.invoke(element);
            return v instanceof Collection ? ((Collection<?>) v).toArray() : v;
        }
        catch (ReflectiveOperationException e)
        {
            return null;
        }
    }

    /** Writes a value to a Q property of the element; true when the model changed. */
    static boolean write(Element element, String id, Object value)
    {
        Object v = QPropertiesSetter.getValueFromHierarchicalProperties(value);
        Object old = read(element, id);
        if (Objects.deepEquals(normalize(old), normalize(v))) return false;
        String real = QPropertiesHelper.getRealPropertyName(id);
        if (QPropertiesHelper.isStereotypeTagProperty(id))
        {
            com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property tag = QPropertiesHelper.getStereotypeTag(real, Project.getProject(element));
            if (tag == null || !(tag.getOwner() instanceof Stereotype)) return false;
            List<Object> values = new ArrayList<>();
            for (Object o : toList(v)) if (!QPropertiesSetter.isValueEmpty(o)) values.add(toTagValue(o, tag.getType()));
            StereotypesHelper.setStereotypePropertyValue(element, (Stereotype) tag.getOwner(), tag.getName(), values);
            return true;
        }
        if (APPLIED_STEREOTYPE.equals(real))
        {
            List<Object> wanted = toList(v);
            for (Object o : wanted) if (o instanceof Stereotype) StereotypesHelper.addStereotype(element, (Stereotype) o);
            InstanceSpecification i = element.getAppliedStereotypeInstance();
            if (i != null)
            {
                List<Classifier> kept = new ArrayList<>();
                for (Classifier c : i.getClassifier()) if (!(c instanceof Stereotype) || wanted.contains(c)) kept.add(c);
                i.setClassifiers(kept);
            }
            return true;
        }
        if (DOCUMENTATION.equals(real))
        {
            Comment c = element.getOwnedComment().stream().findFirst().orElse(null);
            if (c == null)
            {
                c = ModelRepository.of(element).getElementsFactory().create(Comment.class);
                c.setOwner(element);
            }
            c.setBody(v == null ? null : v.toString());
            return true;
        }
        if (MULTIPLICITY.equals(real))
        {
            if (!(element instanceof StructuralFeature) || v == null) return false;
            String s = v.toString().trim();
            int dots = s.indexOf("..");
            String lower = dots < 0 ? s : s.substring(0, dots);
            String upper = dots < 0 ? s : s.substring(dots + 2);
            StructuralFeature f = (StructuralFeature) element;
            f.setLower("*".equals(lower) ? 0 : Integer.parseInt(lower.trim()));
            f.setUpper("*".equals(upper.trim()) ? -1 : Integer.parseInt(upper.trim()));
            return true;
        }
        Method setter = setter(element, real);
        if (setter == null) return false;
        try
        {
            setter.invoke(element, convert(v, setter.getParameterTypes()[0]));
            return true;
        }
        catch (ReflectiveOperationException | IllegalArgumentException e)
        {
            return false;
        }
    }

    private static Object normalize(Object v)
    {
        if (v instanceof Object[]) return Arrays.asList((Object[]) v);
        if (v instanceof Collection) return new ArrayList<>((Collection<?>) v);
        return v;
    }

    private static List<Object> toList(Object v)
    {
        if (v == null) return new ArrayList<>();
        if (v instanceof Collection) return new ArrayList<>((Collection<?>) v);
        if (v instanceof Object[]) return new ArrayList<>(Arrays.asList((Object[]) v));
        return new ArrayList<>(Collections.singletonList(v));
    }

    /** Enumeration values are shown by literal name. */
    private static Object shown(Object v) { return v instanceof EnumerationLiteral ? ((EnumerationLiteral) v).getName() : v; }

    private static Object toTagValue(Object o, Type type)
    {
        if (o instanceof String && type instanceof Enumeration)
        {
            for (EnumerationLiteral l : ((Enumeration) type).getOwnedLiteral()) if (l.getName().equals(o)) return l;
        }
        if (o instanceof String && type instanceof PrimitiveType) return convert(o, javaType(type));
        return o;
    }

    private static Object convert(Object v, java.lang.Class<?> to)
    {
        if (Collection.class.isAssignableFrom(to)) return toList(v);
        if (v instanceof Object[] || v instanceof Collection)
        {
            List<Object> l = toList(v);
            v = l.isEmpty() ? null : l.get(0);
        }
        if (to == boolean.class || to == Boolean.class) return v instanceof Boolean ? v : Boolean.valueOf(String.valueOf(v));
        if (to == int.class || to == Integer.class) return v instanceof Number ? (Object) ((Number) v).intValue() : parse(v, 0);
        if (to == double.class || to == Double.class) return v instanceof Number ? (Object) ((Number) v).doubleValue() : parse(v, 0.0);
        if (to == String.class) return v == null ? null : v.toString();
        return v;
    }

    /** The text as a number of the kind of {@code zero} (zero when blank, null when not a number). */
    private static Number parse(Object v, Number zero)
    {
        String t = v == null ? "" : v.toString().trim();
        try
        {
            return t.isEmpty() ? zero : zero instanceof Integer ? (Number) Integer.valueOf(t) : Double.valueOf(t);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    // ---- property kinds

    private static java.lang.Class<?> javaType(Type type)
    {
        String n = type instanceof NamedElement ? ((NamedElement) type).getName() : "";
        if (type instanceof PrimitiveType || type == null)
        {
            switch (n)
            {
                case "Boolean": return Boolean.class;
                case "Integer": case "UnlimitedNatural": return Integer.class;
                case "Real": return Double.class;
                default: return String.class;
            }
        }
        return type instanceof Enumeration ? Enumeration.class : Element.class;
    }

    /** A property for values of a UML type: one value, or an Object[] of values (elements) or of sub-properties (others). */
    private static Property createTyped(String id, Type type, boolean multiple, boolean supportNull, List<?> values)
    {
        java.lang.Class<?> kind = javaType(type);
        Property p;
        if (multiple)
        {
            if (kind == Element.class) p = new ElementListProperty(id, values);
            else
            {
                List<Property> items = new ArrayList<>();
                for (Object v : values) items.add(createTyped(id, type, false, supportNull, Collections.singletonList(v)));
                p = new ObjectListProperty(id, items);
            }
        }
        else
        {
            Object v = values.isEmpty() ? null : shown(values.get(0));
            if (kind == Enumeration.class)
            {
                List<Object> choice = new ArrayList<>();
                if (supportNull) choice.add("");
                for (EnumerationLiteral l : ((Enumeration) type).getOwnedLiteral()) choice.add(l.getName());
                p = new ChoiceProperty(id, v, choice);
            }
            else p = createForJavaType(id, kind, v);
        }
        QPropertiesHelper.setSupportNullValue(p, supportNull);
        return p;
    }

    private static Property createForJavaType(String id, java.lang.Class<?> type, Object value)
    {
        if (type == boolean.class || type == Boolean.class) return new BooleanProperty(id, value != null && (Boolean) convert(value, Boolean.class));
        if (type == int.class || type == double.class || Number.class.isAssignableFrom(type))
        {
            return new NumberProperty(id, value == null ? null : (Number) convert(value, type == Integer.class || type == int.class ? Integer.class : Double.class));
        }
        if (Element.class.isAssignableFrom(type)) return new ElementProperty(id, value instanceof Element ? (Element) value : null);
        if (type.isArray() || Collection.class.isAssignableFrom(type) || value instanceof Object[])
        {
            return new ElementListProperty(id, value instanceof Object[] ? Arrays.asList((Object[]) value) : Collections.emptyList());
        }
        return new StringProperty(id, value == null ? null : value.toString());
    }
}
