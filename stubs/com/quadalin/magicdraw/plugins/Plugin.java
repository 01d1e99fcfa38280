/* Stand-in for the host's plug-in base class (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.plugins;

/** A plug-in: made and started by PluginsHelper.loadPlugin(descriptor), which sets the descriptor and calls init(). */
public abstract class Plugin {
    private PluginDescriptor descriptor;

    public abstract void init();

    public abstract boolean close();

    public abstract boolean isSupported();

    public PluginDescriptor getDescriptor() { return descriptor; }

    void setDescriptor(PluginDescriptor descriptor) { this.descriptor = descriptor; }
}
