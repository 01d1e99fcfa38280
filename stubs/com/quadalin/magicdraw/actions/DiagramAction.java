/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.actions;

import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import javax.swing.KeyStroke;

/** An action bound to one diagram. */
public class DiagramAction extends MDAction {
    private DiagramPresentationElement diagram;
    public DiagramAction(String id, String name, KeyStroke shortcut, String group) { super(id, name, shortcut, group); }
    public DiagramPresentationElement getDiagram() { return diagram; }
    public void setDiagram(DiagramPresentationElement d) { diagram = d; }
}
