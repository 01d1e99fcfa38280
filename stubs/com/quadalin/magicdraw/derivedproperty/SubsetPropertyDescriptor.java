/* Stand-in for the host's derived-property framework (not the real host API): written from the plug-in's calls. The host evaluates derived-property expressions in its query language; this stand-in evaluates nothing (every expression yields an empty value and has no value setter). */
package com.quadalin.magicdraw.derivedproperty;

import com.quadalin.uml2.ext.jmi.reflect.ValueSetter;

/** A writable subset of a derived property; without expression evaluation no setter is known. */
public class SubsetPropertyDescriptor
{
    public ValueSetter getValueSetter() { return null; }
}
