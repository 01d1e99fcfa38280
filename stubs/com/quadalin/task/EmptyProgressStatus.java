/* Stand-in for the host's task/progress API (not the real host API): written from the plug-in's calls. Tasks run synchronously. */
package com.quadalin.task;

/** A progress status nobody watches. */
public class EmptyProgressStatus extends ProgressStatus {
    public static EmptyProgressStatus getDefault() { return new EmptyProgressStatus(); }
}
