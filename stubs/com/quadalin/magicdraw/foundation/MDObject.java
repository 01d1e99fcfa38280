/* Stand-in for the host's UML model (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.foundation;

public interface MDObject {
    String getID();
}
