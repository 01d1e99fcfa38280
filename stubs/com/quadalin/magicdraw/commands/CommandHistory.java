/* Stand-in for the host's command history (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.commands;

import java.util.ArrayList;
import java.util.List;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.impl.ModelRepository;

/**
 * Records named commands (no undo is done): startCommand opens one with a model session (a nested one joins the open
 * command), complete/execute close the session and, at the outermost, the command into the history.
 */
public class CommandHistory {
    private final List<MacroCommand> done = new ArrayList<>();
    private final Project project;
    private MacroCommand open;

    public CommandHistory(Project project) { this.project = project; }

    public MacroCommand startCommand(String name) {
        if (open == null) open = new MacroCommand(name);
        ModelRepository.of(project).openSession();
        return open;
    }

    /** The open command new changes are appended to, or null. */
    public MacroCommand getCommandForAppending() { return open; }

    /** Closes the session level; the outermost close runs the synchronisers inside the command, then records it. */
    public void complete() {
        ModelRepository.of(project).closeSession();
        if (ModelRepository.of(project).isSessionOpen() || open == null) return;
        done.add(open);
        open = null;
    }

    public void execute() { complete(); }

    /** The last recorded command, or null. */
    public MacroCommand getCurrentCommand() { return done.isEmpty() ? null : done.get(done.size() - 1); }

    /** Merges the commands recorded after the given one into it. */
    public void mergeCommandsForUndoUntil(MacroCommand command) {
        int i = done.indexOf(command);
        if (i >= 0) done.subList(i + 1, done.size()).clear();
    }

}
