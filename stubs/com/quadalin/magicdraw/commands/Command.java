/* Stand-in for the host's command names (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.commands;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

public class Command {
    public static String getNameOfEditCommand(Element element) { return "Edit " + element.getHumanName(); }
}
