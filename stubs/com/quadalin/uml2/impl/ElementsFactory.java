/* Stand-in for the host's UML model (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.impl;

import java.util.*;
import java.util.function.Function;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.*;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Enumeration;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Package;
import com.quadalin.uml2.ext.magicdraw.compositestructures.mdports.Port;
import com.quadalin.uml2.ext.magicdraw.interactions.mdbasicinteractions.Message;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Profile;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

/**
 * Elements factory of a project (Project.getElementsFactory()): create(type) makes a new element of a concrete
 * metaclass, registered in the repository, with no owner. METACLASSES lists every metaclass (abstract ones too).
 */
public class ElementsFactory {
    private static final Map<java.lang.Class<? extends Element>, Function<Object[], ElementImpl>> IMPLS = new LinkedHashMap<>();
    public static final List<java.lang.Class<? extends Element>> METACLASSES = new ArrayList<>(Arrays.asList(Element.class,
        NamedElement.class, Namespace.class, PackageableElement.class, Type.class, TypedElement.class, Relationship.class,
        Classifier.class, StructuralFeature.class, ValueSpecification.class, LiteralSpecification.class));

    private final ModelRepository repository;

    ElementsFactory(ModelRepository repository) { this.repository = repository; }

    public <T extends Element> T create(java.lang.Class<T> type) { return create(type, null); }

    /** Creates an element with the given ID (a new unique one when null). */
    public <T extends Element> T create(java.lang.Class<T> type, String id) {
        Function<Object[], ElementImpl> f = IMPLS.get(type);
        if (f == null) throw new IllegalArgumentException("not a concrete metaclass: " + type);
        ElementImpl e = f.apply(new Object[] {repository, id == null ? repository.newId() : id});
        repository.register(e);
        return type.cast(e);
    }

    public Slot createSlotInstance() { return create(Slot.class); }

    public static boolean isConcrete(java.lang.Class<?> type) { return IMPLS.containsKey(type); }

    public static String humanName(java.lang.Class<?> type) {
        return type.getSimpleName().replaceAll("([a-z])([A-Z])", "$1 $2");
    }

    private static <T extends Element> void reg(java.lang.Class<T> type, Function<Object[], ElementImpl> f) {
        IMPLS.put(type, f);
        METACLASSES.add(type);
    }

    private static ModelRepository r(Object[] a) { return (ModelRepository) a[0]; }
    private static String id(Object[] a) { return (String) a[1]; }

    static final class ClassImpl extends ElementImpl implements Class { ClassImpl(Object[] a) { super(r(a), Class.class, id(a)); } }
    static final class DataTypeImpl extends ElementImpl implements DataType { DataTypeImpl(Object[] a) { super(r(a), DataType.class, id(a)); } }
    static final class PrimitiveTypeImpl extends ElementImpl implements PrimitiveType { PrimitiveTypeImpl(Object[] a) { super(r(a), PrimitiveType.class, id(a)); } }
    static final class EnumerationImpl extends ElementImpl implements Enumeration { EnumerationImpl(Object[] a) { super(r(a), Enumeration.class, id(a)); } }
    static final class EnumerationLiteralImpl extends ElementImpl implements EnumerationLiteral { EnumerationLiteralImpl(Object[] a) { super(r(a), EnumerationLiteral.class, id(a)); } }
    static final class AssociationImpl extends ElementImpl implements Association { AssociationImpl(Object[] a) { super(r(a), Association.class, id(a)); } }
    static final class GeneralizationImpl extends ElementImpl implements Generalization { GeneralizationImpl(Object[] a) { super(r(a), Generalization.class, id(a)); } }
    static final class InstanceSpecificationImpl extends ElementImpl implements InstanceSpecification { InstanceSpecificationImpl(Object[] a) { super(r(a), InstanceSpecification.class, id(a)); } }
    static final class SlotImpl extends ElementImpl implements Slot { SlotImpl(Object[] a) { super(r(a), Slot.class, id(a)); } }
    static final class PropertyImpl extends ElementImpl implements Property { PropertyImpl(Object[] a) { super(r(a), Property.class, id(a)); } }
    static final class PortImpl extends ElementImpl implements Port { PortImpl(Object[] a) { super(r(a), Port.class, id(a)); } }
    static final class LiteralBooleanImpl extends ElementImpl implements LiteralBoolean { LiteralBooleanImpl(Object[] a) { super(r(a), LiteralBoolean.class, id(a)); } }
    static final class LiteralStringImpl extends ElementImpl implements LiteralString { LiteralStringImpl(Object[] a) { super(r(a), LiteralString.class, id(a)); } }
    static final class LiteralIntegerImpl extends ElementImpl implements LiteralInteger { LiteralIntegerImpl(Object[] a) { super(r(a), LiteralInteger.class, id(a)); } }
    static final class LiteralRealImpl extends ElementImpl implements LiteralReal { LiteralRealImpl(Object[] a) { super(r(a), LiteralReal.class, id(a)); } }
    static final class InstanceValueImpl extends ElementImpl implements InstanceValue { InstanceValueImpl(Object[] a) { super(r(a), InstanceValue.class, id(a)); } }
    static final class ElementValueImpl extends ElementImpl implements ElementValue { ElementValueImpl(Object[] a) { super(r(a), ElementValue.class, id(a)); } }
    static final class CommentImpl extends ElementImpl implements Comment { CommentImpl(Object[] a) { super(r(a), Comment.class, id(a)); } }
    static final class PackageImpl extends ElementImpl implements Package { PackageImpl(Object[] a) { super(r(a), Package.class, id(a)); } }
    static final class DiagramImpl extends ElementImpl implements Diagram { DiagramImpl(Object[] a) { super(r(a), Diagram.class, id(a)); } }
    static final class MessageImpl extends ElementImpl implements Message { MessageImpl(Object[] a) { super(r(a), Message.class, id(a)); } }
    static final class StereotypeImpl extends ElementImpl implements Stereotype { StereotypeImpl(Object[] a) { super(r(a), Stereotype.class, id(a)); } }
    static final class ProfileImpl extends ElementImpl implements Profile { ProfileImpl(Object[] a) { super(r(a), Profile.class, id(a)); } }

    static {
        reg(Class.class, ClassImpl::new); reg(DataType.class, DataTypeImpl::new); reg(PrimitiveType.class, PrimitiveTypeImpl::new);
        reg(Enumeration.class, EnumerationImpl::new); reg(EnumerationLiteral.class, EnumerationLiteralImpl::new);
        reg(Association.class, AssociationImpl::new); reg(Generalization.class, GeneralizationImpl::new);
        reg(InstanceSpecification.class, InstanceSpecificationImpl::new); reg(Slot.class, SlotImpl::new);
        reg(Property.class, PropertyImpl::new); reg(Port.class, PortImpl::new); reg(LiteralBoolean.class, LiteralBooleanImpl::new);
        reg(LiteralString.class, LiteralStringImpl::new); reg(LiteralInteger.class, LiteralIntegerImpl::new);
        reg(LiteralReal.class, LiteralRealImpl::new); reg(InstanceValue.class, InstanceValueImpl::new);
        reg(ElementValue.class, ElementValueImpl::new); reg(Comment.class, CommentImpl::new); reg(Package.class, PackageImpl::new);
        reg(Diagram.class, DiagramImpl::new); reg(Message.class, MessageImpl::new); reg(Stereotype.class, StereotypeImpl::new);
        reg(Profile.class, ProfileImpl::new);
    }
}
