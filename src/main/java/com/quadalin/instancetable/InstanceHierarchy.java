/*
 * Builds a parent/child tree over instance specifications, with the class acting as its own
 * hierarchy model. getChildren(null) yields the roots by scanning the table's scope and keeping
 * the instances for which getParent reports no parent. getChildren of an instance walks its
 * composite slots and collects the instances their values refer to. getParent takes the first
 * parent the helper reports, so an instance held by several wholes has only one of them as parent,
 * though getChildren of each whole still lists it.
 */
package com.quadalin.instancetable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.magicdraw.grouping.HierarchyModel;
import com.quadalin.magicdraw.grouping.HierarchyModelProvider;
import com.quadalin.uml2.ext.jmi.helpers.InstanceSpecificationHierarchyHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceValue;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.ValueSpecification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Hierarchy of an instance table: an instance is the child of the instance that holds it in a
 * composite slot (its part), and the roots are the instances in the table's scope that are no
 * other instance's part.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class InstanceHierarchy implements HierarchyModelProvider, HierarchyModel {
    private final Table mTable;

    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public InstanceHierarchy( Table table ) {
        mTable = table;
    }

    @Override
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public HierarchyModel getHierarchyModel() {
        return this;
    }

    @Override
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public Collection<? extends Element> getChildren( Element parent ) {
        List<InstanceSpecification> children = new ArrayList<>();
        if ( parent == null ) {
            // Finding the roots costs one getParent call per scope element. An instance held by a
            // whole outside the scope is still not a root.
            for ( Element element : mTable.getScopeElementProvider().getElements() ) {
                if ( element instanceof InstanceSpecification && getParent( element ) == null ) {
                    children.add( (InstanceSpecification) element );
                }
            }
        }
        else if ( parent instanceof InstanceSpecification ) {
            for ( Slot slot : ( (InstanceSpecification) parent ).getSlot() ) {
                if ( InstanceSpecificationHierarchyHelper.isCompositeSlot( slot ) ) {
                    for ( ValueSpecification value : slot.getValue() ) {
                        // Values that are not instance values, or that refer to no instance, are
                        // skipped.
                        InstanceSpecification part = value instanceof InstanceValue ? ( (InstanceValue) value ).getInstance() : null;
                        // The contains check keeps each part once when several slots or values
                        // refer to it. Because it is a linear scan, the loop is quadratic in the
                        // number of parts.
                        if ( part != null && !children.contains( part ) ) {
                            children.add( part );
                        }
                    }
                }
            }
        }
        return children;
    }

    /**
     * @return the first instance that holds the element as a part, or null for a root
     */
    @Override
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public Element getParent( Element child ) {
        if ( child instanceof InstanceSpecification ) {
            List<InstanceSpecification> parents = InstanceSpecificationHierarchyHelper.getParents( (InstanceSpecification) child );
            return parents.isEmpty() ? null : parents.get( 0 );
        }
        // Elements that are not instance specifications have no parent here, and getChildren
        // returns no children for them.
        return null;
    }
}
