package com.quadalin.diagramtableimpl;

import com.quadalin.actions.AMConfigurator;
import com.quadalin.actions.ActionsManager;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.DTConfigurator;
import com.quadalin.diagramtable.TableSettings;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.TableActionsConfiguratorsRegistry;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.actions.ActionsConfiguratorsManager;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collection;
import java.util.List;

/**
 * Actions configuration of a table type: its toolbar (the command bar of its diagram windows) and its
 * shortcuts.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public final class k
{
    private k()
    {
    }

    /**
     * Registers the toolbar of the table type: the type's own toolbar configurator, then the configurators
     * registered for the type.
     */
    public static void a(TableSettings<?> settings)
    {
        String type = settings.getDiagramTypeId();
        ActionsConfiguratorsManager.getInstance().addDiagramCommandBarConfigurator(type, new AMConfigurator()
        {
            @Override
            public void configure(ActionsManager manager)
            {
                DTConfigurator configurator = settings.getTableToolbarConfigurator();
                if (configurator != null)
                {
                    configurator.configure(manager);
                }
                TableActionsConfiguratorsRegistry.getInstance().configureTableToolbarActions(type, manager);
            }
        });
    }

    /**
     * Configures the general (shortcut) actions manager of a table diagram with the type's shortcuts.
     */
    public static void b(TableSettings<?> settings, ActionsManager manager)
    {
        DTConfigurator configurator = settings.getTableShortcutConfigurator();
        if (configurator != null)
        {
            configurator.configure(manager);
        }
    }

    /**
     * @return elements of the given rows.
     */
    public static Collection<Element> a(List<DiagramTableRow> rows)
    {
        return TableUtils.getRowElements(rows);
    }
}
