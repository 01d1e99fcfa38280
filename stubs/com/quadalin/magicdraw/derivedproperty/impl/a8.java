/* Stand-in for the host's derived-property framework (not the real host API): written from the plug-in's calls. The host evaluates derived-property expressions in its query language; this stand-in evaluates nothing (every expression yields an empty value and has no value setter). */
package com.quadalin.magicdraw.derivedproperty.impl;

import com.quadalin.magicdraw.derivedproperty.ExpressionException;
import com.quadalin.magicdraw.derivedproperty.SubsetPropertyDescriptor;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class;

import java.text.ParseException;

/** Builds a subset descriptor for an expression on a metaclass. */
public class a8
{
    public SubsetPropertyDescriptor create(Class metaclass, String expression, Object context) throws ParseException, ExpressionException
    {
        return new SubsetPropertyDescriptor();
    }
}
