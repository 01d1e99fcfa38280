/* Stand-in for the host's domain-specific customization support (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dsl;

import com.quadalin.magicdraw.expressions.specification.UnionExpressionSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Type;

/**
 * Derived property dialog that never shows. The name, type, multiplicity and expression a person
 * would enter are set beforehand with {@link #setAnswer}; setVisible(true) then ends with OK (1),
 * otherwise with cancel (2) and the values given to the dialog.
 */
public class u {
    private static String answerName;
    private static Type answerType;
    private static boolean answerMulti;
    private static UnionExpressionSpecification answerSpec;
    private String name;
    private Type type;
    private boolean multi;
    private UnionExpressionSpecification spec;
    private int result = 2;

    /** Values entered in the dialog; a null name means cancel. */
    public static void setAnswer(String name, Type type, boolean multivalued, UnionExpressionSpecification expression) {
        answerName = name; answerType = type; answerMulti = multivalued; answerSpec = expression;
    }

    u() { }

    /** Prepares the dialog for a new property. */
    public void E() { }
    public void c(String name) { this.name = name; }
    public String C() { return name; }
    public void a(Type type) { this.type = type; }
    public Type z() { return type; }
    public void d(boolean multivalued) { multi = multivalued; }
    public boolean B() { return multi; }
    public UnionExpressionSpecification getSpecification() { return spec; }
    public int getResult() { return result; }
    public void setVisible(boolean visible) {
        if (!visible) return;
        result = answerName == null ? 2 : 1;
        if (answerName != null) { name = answerName; type = answerType; multi = answerMulti; spec = answerSpec; }
    }
}
