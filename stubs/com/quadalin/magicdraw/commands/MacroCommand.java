/* Stand-in for the host's undoable macro command (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.commands;

public class MacroCommand {
    private String name;

    public MacroCommand(String name) { this.name = name; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
