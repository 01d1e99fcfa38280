/* Stand-in for the host's expression dialogs and actions (not the real host API): written from the plug-in's calls. Dialogs never block: the answer is the one a caller set beforehand (static setter), otherwise cancel. */
package com.quadalin.magicdraw.expressions.ui;

import com.quadalin.magicdraw.expressions.specification.ExpressionSpecification;

/** Expression edit dialog: result 1 (OK) with the preset specification, or 0 (cancel) keeping the initial one. */
public class i
{
    private static ExpressionSpecification nextAnswer;
    private ExpressionSpecification specification;
    private int result;

    public i(ExpressionSpecification initial) { specification = initial; }

    /** The specification the next shown dialog answers with (null: cancel). */
    public static void setNextAnswer(ExpressionSpecification answer) { nextAnswer = answer; }

    public void setVisible(boolean visible)
    {
        if (!visible) return;
        result = nextAnswer != null ? 1 : 0;
        if (nextAnswer != null) specification = nextAnswer;
        nextAnswer = null;
    }

    public int getResult() { return result; }

    public ExpressionSpecification getSpecification() { return specification; }
}
