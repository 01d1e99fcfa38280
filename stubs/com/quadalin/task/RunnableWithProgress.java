/* Stand-in for the host's task/progress API (not the real host API): written from the plug-in's calls. Tasks run synchronously. */
package com.quadalin.task;

/** Work reporting its progress to a status. */
@FunctionalInterface
public interface RunnableWithProgress {
    void run(ProgressStatus status);
}
