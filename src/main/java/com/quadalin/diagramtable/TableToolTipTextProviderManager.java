package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Manager for tooltip text providers, that can be used in different tables.
 * Array of providers is managed as stack. Provider is asked for tooltip text and if it returns text then all other providers are not asked.
 * Providers added later have higher priority.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public final class TableToolTipTextProviderManager {
    /**
     * Lazily created singleton; the null check is not synchronized, so concurrent first calls from
     * different threads could each create an instance.
     */
    private static TableToolTipTextProviderManager mInstance;
    /**
     * Providers in insertion order; the last element is the top of the stack and is asked first.
     */
    private List<TableToolTipTextProvider> mProviders = new ArrayList<TableToolTipTextProvider>();

    private TableToolTipTextProviderManager() {

    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static TableToolTipTextProviderManager getInstance() {
        if(mInstance == null) {
            mInstance = new TableToolTipTextProviderManager();
        }
        return mInstance;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addProvider(TableToolTipTextProvider provider) {
        // No duplicate check, so the same provider added twice is asked twice. Providers are never
        // removed.
        mProviders.add(provider);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    public String getCellTooltipText(Table table, DiagramTableRow row, PropertyColumn column, MouseEvent event) {
        // returned tooltip text will depend on providers priority
        for (int i = mProviders.size() - 1; i >= 0; i--) {
            // Walks from the end so that a provider added later overrides earlier ones, e.g. with
            // providers A then B, B's non-null text wins and A is not asked.
            TableToolTipTextProvider provider = mProviders.get(i);
            String tooltipText = provider.getCellTooltipText(table, row, column, event);
            if(tooltipText != null) {
                return tooltipText;
            }
        }
        // Null when there are no providers or none had text for this cell.
        return null;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    public String getColumnHeaderTooltipText(Table table, PropertyColumn column, @CheckForNull MouseEvent event) {
        // returned tooltip text will depend on providers priority
        for (int i = mProviders.size() - 1; i >= 0; i--) {
            TableToolTipTextProvider provider = mProviders.get(i);
            // Event may be null here, so providers must accept a null event for header tooltips.
            String tooltipText = provider.getColumnHeaderTooltipText(table, column, event);
            if(tooltipText != null) {
                return tooltipText;
            }
        }
        return null;
    }
}
