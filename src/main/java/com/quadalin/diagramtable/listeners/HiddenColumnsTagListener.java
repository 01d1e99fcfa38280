package com.quadalin.diagramtable.listeners;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.StructuralFeature;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Per-project listener: when the "hideColumns" tag of a table diagram changes (for example by undo
 * or in the specification), the open table is rebuilt so it shows the stored hidden columns.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class HiddenColumnsTagListener implements PropertyChangeListener
{
    private final Project mProject;

    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public HiddenColumnsTagListener(Project project)
    {
        mProject = project;
        // Registered only for "value" events; stopListening must remove it under the same property
        // name.
        project.getRepository().getEventSupport().addPropertyChangeListener(this, "value");
    }

    @Override
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public void propertyChange(PropertyChangeEvent event)
    {
        // Only slot changes can be tag values; other sources are ignored.
        if (event.getSource() instanceof Slot)
        {
            Slot slot = (Slot) event.getSource();
            StructuralFeature feature = slot.getDefiningFeature();
            // The tag slot is owned by the stereotype instance, which the diagram owns.
            Element tagOwner = slot.getOwner();
            // Matched by feature name alone, so any slot of a feature named "hideColumns" triggers
            // a rebuild.
            if (feature != null && "hideColumns".equals(feature.getName()) && tagOwner != null)
            {
                // The stereotype instance's owner is the diagram; getTable gives null when that
                // diagram is not open as a table.
                Table table = TableManager.getTable(tagOwner.getOwner());
                if (table != null && !table.isDisposed())
                {
                    // Only requests the rebuild; the table is not rebuilt inside this event.
                    table.requestRebuild();
                }
            }
        }
    }

    /**
     * Stops listening; called when the project closes.
     */
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public void stopListening()
    {
        // Must be called once per listener, or the repository keeps the listener after the project
        // closes.
        mProject.getRepository().getEventSupport().removePropertyChangeListener(this, "value");
    }
}
