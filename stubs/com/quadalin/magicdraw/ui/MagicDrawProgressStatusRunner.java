/* Stand-in for the host's progress status runner (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import com.quadalin.task.EmptyProgressStatus;
import com.quadalin.task.RunnableWithProgress;

/** Runs the work at once on the calling thread. */
public class MagicDrawProgressStatusRunner {
    public static void runWithProgressStatus(RunnableWithProgress runnable, String title, boolean cancelable, int delay) {
        runnable.run(EmptyProgressStatus.getDefault());
    }
}
