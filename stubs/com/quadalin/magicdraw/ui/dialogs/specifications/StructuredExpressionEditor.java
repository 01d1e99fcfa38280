/* Stand-in for the host's specification dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.specifications;

import com.quadalin.magicdraw.expressions.specification.ExpressionSpecification;
import com.quadalin.magicdraw.expressions.ui.i;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.Component;
import java.util.List;

/** Editor of structured expressions (queries); registering an editor is inert here. */
public class StructuredExpressionEditor {
    public static void registerEditor(StructuredExpressionEditor editor) { }

    /** The dialog editing the expression of the element's property, starting from the first given specification. */
    public i initializeExpressionEditDialog(Component parent, Element element, String propertyName, List<ExpressionSpecification> specifications) {
        return new i(specifications == null || specifications.isEmpty() ? null : specifications.get(0));
    }
}
