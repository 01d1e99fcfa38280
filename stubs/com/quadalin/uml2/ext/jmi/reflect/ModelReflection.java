/* Stand-in for the host's reflective model API (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.reflect;

import com.quadalin.uml2.impl.ElementsFactory;

public class ModelReflection {
    private static final ModelReflection INSTANCE = new ModelReflection();

    public static ModelReflection getInstance(Object repository) { return INSTANCE; }

    public boolean isAbstract(Class<?> metaclass) { return !ElementsFactory.isConcrete(metaclass); }
}
