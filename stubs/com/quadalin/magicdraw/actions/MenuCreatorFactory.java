/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.actions;

public class MenuCreatorFactory {
    private static final MenuCreator CREATOR = new MenuCreator();
    public static MenuCreator getMenuCreator() { return CREATOR; }
}
