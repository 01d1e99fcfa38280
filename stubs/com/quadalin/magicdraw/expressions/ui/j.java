/* Stand-in for the host's expression dialogs and actions (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.expressions.ui;

import com.quadalin.magicdraw.expressions.specification.UnionExpressionSpecification;

import java.awt.Window;

/** Base of the custom column (expression) dialog: edits a column's name, expression, multiplicity and type.
 * Never blocks: OK (result 1) with the answer set beforehand if its name passes {@link #isUniqueName}, else cancel (0). */
public class j
{
    public j(Window parent, String description, String bannerDescription) { }

    private static String nextName;
    private static UnionExpressionSpecification nextSpecification;
    private static boolean nextMultiple;
    private static String nextType;
    private String name;
    private UnionExpressionSpecification specification;
    private boolean multiple;
    private String type;
    private int result;

    /** The answer of the next shown dialog (name null: cancel). */
    public static void setNextAnswer(String name, UnionExpressionSpecification specification, boolean multiple, String type)
    {
        nextName = name; nextSpecification = specification; nextMultiple = multiple; nextType = type;
    }

    public void setVisible(boolean visible)
    {
        if (!visible) return;
        if (name == null) name = generateUniqueName();
        result = nextName != null && isUniqueName(nextName) ? 1 : 0;
        if (result == 1) { name = nextName; specification = nextSpecification; multiple = nextMultiple; type = nextType; }
        nextName = null;
    }

    public int getResult() { return result; }
    public String getColumnName() { return name; }
    public void setColumnName(String name) { this.name = name; }
    public UnionExpressionSpecification getSpecification() { return specification; }
    public void setSpecification(UnionExpressionSpecification specification) { this.specification = specification; }
    public boolean isMultiple() { return multiple; }
    public void setMultiple(boolean multiple) { this.multiple = multiple; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    protected boolean isUniqueName(String name) { return true; }
    protected String generateUniqueName() { return ""; }
}
