/* Stand-in for the host's UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.browser;

import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;

/** Instances shown under the instance that holds them in a slot. */
public class InstanceChildrenOwner {
    /** Listens to the slots of an instance and their values. */
    public static SmartListenerConfig getInstanceConfig() {
        return new SmartListenerConfig().listenTo("slot", new SmartListenerConfig().listenTo("value"));
    }
}
