/* Stand-in for the host's specification dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.specifications;

import com.quadalin.magicdraw.expressions.specification.ExpressionSpecification;
import com.quadalin.magicdraw.expressions.ui.i;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/** Editor of structured expressions (queries); registered editors are kept. */
public class StructuredExpressionEditor {
    private static final List<StructuredExpressionEditor> EDITORS = new ArrayList<>();

    public static void registerEditor(StructuredExpressionEditor editor) { EDITORS.add(editor); }

    /** Whether the editor offers the operations that build a row hierarchy (containment queries). */
    public boolean isBuildHierarchySupported() { return false; }

    /** The dialog editing the expression of the element's property, starting from the first given specification. */
    public i initializeExpressionEditDialog(Component parent, Element element, String propertyName, List<ExpressionSpecification> specifications) {
        return new i(specifications == null || specifications.isEmpty() ? null : specifications.get(0));
    }
}
