package com.quadalin.diagramtable.actions;

import com.quadalin.actions.ActionsManager;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.DTConfigurator;
import com.quadalin.diagramtableimpl.TableSettingsRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Active configurators by diagram type registry.
 *
 * @deprecated Magic Draw internal API
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableActionsConfiguratorsRegistry {
    
    /**
     * The lazy singleton has no synchronization, so getInstance is expected to be called from a
     * single thread.
     */
    private static TableActionsConfiguratorsRegistry mInstance = null;
    /**
     * This map is created on first registration. It stays null until then, and every reader checks
     * for that.
     */
    private Map<String, List<DTConfigurator>> mToolbarConfigurators;
    
    private TableActionsConfiguratorsRegistry() {
    }

    /**
     * Returns instance of the registry.
     *
     * @return table actions configurators registry
     *
     * @deprecated Magic Draw internal API
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static TableActionsConfiguratorsRegistry getInstance() {
        if (mInstance == null) {
            mInstance = new TableActionsConfiguratorsRegistry();
        }
        return mInstance;
    }

    /**
     * Registers table toolbar actions. It used to add new actions on toolbar or remove actions from toolbar.
     *
     * @param diagramType target diagram type id.
     * @param toolbarConfigurator toolbar configuration.
     *
     * @deprecated Magic Draw internal API
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void registerTableToolbarConfigurator(String diagramType, DTConfigurator toolbarConfigurator) {
        if (mToolbarConfigurators == null) {
            mToolbarConfigurators = new HashMap<>();
        }
        // Registering the same configurator twice for one diagram type adds it twice, so it will
        // configure the manager twice.
        mToolbarConfigurators.computeIfAbsent(diagramType, k -> new ArrayList<>()).add(toolbarConfigurator);
    }

    /**
     * Registers table toolbar actions. It used to add new actions on toolbar or remove actions from toolbar.
     *
     * @param toolbarConfigurator toolbar configuration.
     *
     * @deprecated Magic Draw internal API
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void registerTableToolbarConfigurator(DTConfigurator toolbarConfigurator) {
        // This registers the configurator once for each diagram type that has settings at the time
        // of the call. Types registered later do not receive it.
        TableSettingsRegistry.getInstance().getSettings()
                .forEach(settings -> registerTableToolbarConfigurator(settings.getDiagramTypeId(), toolbarConfigurator));
    }

    /**
     * Configure actions for toolbar of table.
     *
     * @param diagramType target diagram type id.
     * @param manager actions manager
     *
     * @deprecated Magic Draw internal API
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void configureTableToolbarActions(String diagramType, ActionsManager manager) {
        if (mToolbarConfigurators != null) {
            List<DTConfigurator> configurators = mToolbarConfigurators.get(diagramType);
            if (configurators != null) {
                // Configurators run in the order they were registered, so a later one can undo the
                // toolbar changes made by an earlier one.
                configurators.forEach(c -> c.configure(manager));
            }
        }
    }
}
