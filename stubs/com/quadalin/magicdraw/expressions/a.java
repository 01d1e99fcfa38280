/* Stand-in for the host's expressions framework (not the real host API): written from the plug-in's calls. The host evaluates expressions in its query language; this stand-in evaluates nothing (empty results, no value type, no hierarchy queries). */
package com.quadalin.magicdraw.expressions;

import java.util.ArrayList;
import java.util.List;

/** Registry of contributions to the expression subsystem: expressions giving, per element, the expressions it holds (kept, not used here). */
public final class a
{
    private static final List<ElementExpression> CONTRIBUTIONS = new ArrayList<>();

    private a() { }

    public static void a(ElementExpression contribution) { CONTRIBUTIONS.add(contribution); }
}
