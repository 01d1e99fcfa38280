/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;

public class DiagramWrapper extends ModelElementWrapper {
    public DiagramWrapper() { super(Diagram.class); }
}
