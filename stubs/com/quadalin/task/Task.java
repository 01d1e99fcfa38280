/* Stand-in for the host's task/progress API (not the real host API): written from the plug-in's calls. Tasks run synchronously. */
package com.quadalin.task;

/** A named piece of work with a progress status; the runner calls execute(). */
public abstract class Task {
    private final String name;
    private final ProgressStatus status = new ProgressStatus();

    public Task(String name) { this.name = name; }

    public String getName() { return name; }
    public ProgressStatus getStatus() { return status; }
    public abstract void execute() throws Exception;
}
