/*
 * Handles drops onto instance tables: the listener accepts a drop only when the table's diagram
 * element is an instance table. Before the drop, if the table has no saved classifiers yet, it
 * takes the classifiers of the dropped instance specifications and returns a task that saves them
 * to the table.
 */
package com.quadalin.instancetable.listeners;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.draganddrop.TableDropDiagramListener;
import com.quadalin.instancetable.InstanceTableHelper;
import com.quadalin.instancetable.InstanceTableSaveLoadManager;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collection;
import java.util.List;

import javax.annotation.CheckForNull;

@InternalApi(reason="No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableDropDiagramListener extends TableDropDiagramListener {
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceTableDropDiagramListener(Table table) {
        super(table);
    }

    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    protected @CheckForNull Runnable getBeforeDropRunnable(Collection<Element> newElements) {
        // Classifiers are derived only while the table has none saved, so a table's existing
        // classifier set is not replaced by a later drop.
        if (InstanceTableSaveLoadManager.getTableClassifiers(getTable()).isEmpty()) {
            List<Classifier> classifiers = InstanceTableHelper.getClassifiers(getTable(), InstanceTableHelper.toInstanceSpecifications(newElements));
            if (!classifiers.isEmpty()) {
                // The lambda captures the list computed here, and saving waits until the returned
                // task is run.
                return () -> InstanceTableSaveLoadManager.saveTableClassifiers(getTable(), classifiers);
            }
        }
        // Null means there is nothing to run: either the table already has classifiers or the
        // dropped elements gave none.
        return null;
    }

    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public boolean accept() {
        return InstanceTableHelper.isInstanceTable(mTable.getDiagramElement());
    }
}
