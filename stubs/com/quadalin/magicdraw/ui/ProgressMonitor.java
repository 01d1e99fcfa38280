/* Stand-in for the host's progress monitor (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import com.quadalin.task.EmptyProgressStatus;
import com.quadalin.task.RunnableWithProgress;
import com.quadalin.task.Task;
import com.quadalin.task.TaskConfig;

/** Runs the work at once on the calling thread; no dialog. */
public class ProgressMonitor {
    public static void executeWithProgress(RunnableWithProgress runnable, String title, boolean cancelable) {
        runnable.run(EmptyProgressStatus.getDefault());
    }

    public static void showProgress(Task task, TaskConfig config) throws Exception { task.execute(); }

    public static void showProgress(Task task, String title, TaskConfig config) throws Exception { task.execute(); }
}
