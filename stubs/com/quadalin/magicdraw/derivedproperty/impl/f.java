/* Stand-in for the host's derived-property framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.derivedproperty.impl;

/** Marker for collection value setters of derived subsets (none are produced here). */
public interface f
{
}
