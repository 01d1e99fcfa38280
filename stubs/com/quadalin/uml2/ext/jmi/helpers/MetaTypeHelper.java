/* Stand-in for the host's model helpers (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.helpers;

import java.util.*;
import com.quadalin.magicdraw.core.Project;

public class MetaTypeHelper {
    /** Every metaclass of the stand-in is displayable, so the types come back as given. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Collection getDisplayableTypes(Project project, Collection types) { return new ArrayList<>(types); }
}
