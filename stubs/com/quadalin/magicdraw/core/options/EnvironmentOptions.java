/* Stand-in for the host's environment options (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core.options;

import java.util.LinkedHashMap;
import java.util.Map;

/** The option groups by ID; a group added empty gets its default values. */
public class EnvironmentOptions {
    private final Map<String, AbstractPropertyOptionsGroup> groups = new LinkedHashMap<>();
    private final GeneralOptions general = new GeneralOptions();
    private final BrowserOptions browser = new BrowserOptions();

    public EnvironmentOptions() {
        addGroup(general);
        addGroup(browser);
    }

    public void addGroup(AbstractPropertyOptionsGroup group) {
        if (group.getOptions().getProperties().isEmpty()) group.setDefaultValues();
        groups.put(group.getID(), group);
    }

    public AbstractPropertyOptionsGroup getGroup(String id) { return groups.get(id); }

    public java.util.Collection<AbstractPropertyOptionsGroup> getGroups() { return groups.values(); }

    public GeneralOptions getGeneralOptions() { return general; }

    public BrowserOptions getBrowserOptions() { return browser; }
}
