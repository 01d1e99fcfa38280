/* Stand-in for the host's task/progress API (not the real host API): written from the plug-in's calls. Tasks run synchronously. */
package com.quadalin.task;

/** Progress of a running task: description and indeterminate flag, kept as set. */
public class ProgressStatus {
    private String description;
    private boolean indeterminate;

    public String getDescription() { return description; }
    public void setDescription(String d) { description = d; }
    public void setIndeterminate(boolean b) { indeterminate = b; }
}
