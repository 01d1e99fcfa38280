/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.actions;

/** Configures an actions manager when the host builds a menu or toolbar. */
public interface AMConfigurator {
    void configure(ActionsManager manager);
    default int getPriority() { return 0; }
}
