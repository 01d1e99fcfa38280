/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.permissions;

/** Every element of the stand-in project is editable; there is no permission cache to switch. */
public class ElementPermissionsManager {
    private static final ElementPermissionsManager INSTANCE = new ElementPermissionsManager();

    public static ElementPermissionsManager getElementPermissionsManager() { return INSTANCE; }

    public void setUseCache(boolean useCache) {}
}
