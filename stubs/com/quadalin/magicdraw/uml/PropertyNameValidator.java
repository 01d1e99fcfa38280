/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml;

/** Says whether a property may take the new value (name). */
public interface PropertyNameValidator {
    boolean isValid(Object property, Object newValue);
}
