/* Stand-in for the host's element actions (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.actions;

import com.quadalin.magicdraw.actions.MDAction;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import java.util.Arrays;

/** An action on a fixed set of target elements. */
public class MultiTargetAction extends MDAction {
    private final Element[] targets;

    public MultiTargetAction(boolean editing, String id, String name, Element... targets) {
        super(id, name, null, null);
        this.targets = targets == null ? new Element[0] : targets.clone();
    }

    public Element[] getTargetAsElements() { return targets.clone(); }

    /** The given objects that are model elements (editable ones only when onlyEditable). */
    public static Element[] getElements(boolean onlyEditable, BaseElement... elements) {
        if (elements == null) return new Element[0];
        return Arrays.stream(elements).filter(e -> e instanceof Element)
                .map(e -> (Element) e).filter(e -> !onlyEditable || e.isEditable()).toArray(Element[]::new);
    }
}
