/* Stand-in for the host's general utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.utils;

/** Creates a result from a parameter. */
@FunctionalInterface
public interface Factory<R, P> {
    R create(P parameter);
}
