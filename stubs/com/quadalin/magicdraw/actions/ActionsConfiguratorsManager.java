/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.actions;

import com.quadalin.actions.AMConfigurator;
import com.quadalin.actions.ActionsManager;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps registered configurators and applies them (by priority) when a menu or toolbar is built. */
public class ActionsConfiguratorsManager {
    private static final ActionsConfiguratorsManager INSTANCE = new ActionsConfiguratorsManager();
    private final List<AMConfigurator> mainMenu = new ArrayList<>();
    private final Map<String, List<AMConfigurator>> commandBar = new HashMap<>();

    public static ActionsConfiguratorsManager getInstance() { return INSTANCE; }
    public void addMainMenuConfigurator(AMConfigurator c) { mainMenu.add(c); }
    public void addDiagramCommandBarConfigurator(String diagramType, AMConfigurator c) {
        commandBar.computeIfAbsent(diagramType, k -> new ArrayList<>()).add(c);
    }
    public void configureMainMenu(ActionsManager m) { apply(mainMenu, m); }
    public void configureDiagramCommandBar(String diagramType, ActionsManager m) {
        apply(commandBar.getOrDefault(diagramType, new ArrayList<>()), m);
    }

    private static void apply(List<AMConfigurator> list, ActionsManager m) {
        List<AMConfigurator> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingInt(AMConfigurator::getPriority));
        sorted.forEach(c -> c.configure(m));
    }
}
