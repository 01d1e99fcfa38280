/* Stand-in for the host's command history (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.commands;

import java.util.ArrayList;
import java.util.List;

/** Records named commands (no undo is done): startCommand opens one, complete/execute close it into the history. */
public class CommandHistory {
    private final List<MacroCommand> done = new ArrayList<>();
    private MacroCommand open;

    public MacroCommand startCommand(String name) {
        open = new MacroCommand(name);
        return open;
    }

    /** The open command new changes are appended to, or null. */
    public MacroCommand getCommandForAppending() { return open; }

    public void complete() {
        if (open != null) done.add(open);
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
