/* Stand-in for the host's task/progress API (not the real host API): written from the plug-in's calls. Tasks run synchronously. */
package com.quadalin.task;

/** How a task is shown while it runs. */
public enum TaskConfig {
    MODAL_NEW_THREAD
}
