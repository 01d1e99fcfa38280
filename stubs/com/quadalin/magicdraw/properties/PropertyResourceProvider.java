/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties;

/** Gives the shown text of a property (its name) for a resource key. */
@FunctionalInterface
public interface PropertyResourceProvider
{
    String getString(String key, Property property);
}
