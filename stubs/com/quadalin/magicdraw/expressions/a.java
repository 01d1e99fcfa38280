/* Stand-in for the host's expressions framework (not the real host API): written from the plug-in's calls. The host evaluates expressions in its query language; this stand-in evaluates nothing (empty results, no value type, no hierarchy queries). */
package com.quadalin.magicdraw.expressions;

import java.util.ArrayList;
import java.util.List;

/** Registry of contributions to the expression subsystem (kept, not used here). */
public final class a
{
    private static final List<Object> CONTRIBUTIONS = new ArrayList<>();

    private a() { }

    public static void a(Object contribution) { CONTRIBUTIONS.add(contribution); }
}
