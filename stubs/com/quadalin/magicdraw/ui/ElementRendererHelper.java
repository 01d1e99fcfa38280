/* Stand-in for the host's element renderer helper (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import javax.swing.Icon;

public class ElementRendererHelper {
    private boolean addColor;
    private boolean addUMLPath;

    public void setAddColor(boolean addColor) { this.addColor = addColor; }
    public void setAddUMLPath(boolean addUMLPath) { this.addUMLPath = addUMLPath; }
    public boolean isAddUMLPath() { return addUMLPath; }

    public Icon getIcon(MultiplePropertyTable table, Element element) { return Icons.getIconFor(element); }
}
