/* Stand-in for the host's action UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.actions;

/** Registration of a plug-in action participant; nothing here consumes it, so it is inert. */
public class a6 {
    public static void a(Object participant) { }
}
