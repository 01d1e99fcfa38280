/* Stand-in for the MOF model API (not the real API): written from the plug-in's calls. */
package org.omg.mof.model;

import java.util.List;

public interface Class {
    List<?> getQualifiedName();
}
