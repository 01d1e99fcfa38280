package com.quadalin.instancetable.listeners;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.instancetable.InstanceTableSaveLoadManager;
import com.quadalin.instancetable.InstanceTableSettings;
import com.quadalin.magicdraw.copypaste.MDBaseElements;
import com.quadalin.magicdraw.copypaste.TransferableHelper;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.ui.Icons;
import com.quadalin.magicdraw.ui.browser.i;
import com.quadalin.magicdraw.ui.dnd.DnDManager;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.ui.ResizableIcon;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Drop listener for instance table.
 *
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableDropClassifierListener implements DropTargetListener {

    /**
     * The table whose classifiers a drop replaces or extends.
     */
    private Table mTable;

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceTableDropClassifierListener(Table table) {
        mTable = table;
    }

    @Override
    public void dragEnter(DropTargetDragEvent event) {
        // The check runs later through the table, so accept or reject is called after dragEnter
        // has already returned.
        Runnable runnable = () -> {
            Transferable transferable = TransferableHelper.getTransferable(event);
            MDBaseElements bc = TransferableHelper.getBaseElements(transferable);
            Collection<BaseElement> elements = bc != null ? bc.getData() : Collections.emptyList();
            if (TableUtils.isTableEditable(mTable)) {
                List<Classifier> classifiers = getClassifiers(elements);
                if (!classifiers.isEmpty()) {
                    // The element's icon is shown as the cursor only for a single classifier;
                    // several classifiers keep the default cursor.
                    if (classifiers.size() == 1) {
                        ResizableIcon icon = Icons.getIconFor(classifiers.get(0));
                        DnDManager.getInstance().setCursor(DnDManager.createCursor(icon, icon, 2));
                    }
                    event.acceptDrag(event.getDropAction());
                }
            } else {
                // A non-editable table rejects the drag; an editable one with no usable
                // classifiers neither accepts nor rejects it.
                event.rejectDrag();
            }
        };

        TableUtils.invokeLater(mTable, runnable);
    }

    /**
     * Gets classifiers from given elements collection.
     *
     * @param elements elements to get classifiers from.
     *
     * @return list of valid classifiers.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<Classifier> getClassifiers(Collection<BaseElement> elements) {
        List<Classifier> classifiers = new ArrayList<>();
        for (BaseElement element : elements) {
            if (element instanceof Element) {
                Element targetElement = (Element) element;
                // A compatible element is taken as is, and its inner elements are not searched.
                if (isValid(targetElement)) {
                    classifiers.add((Classifier) targetElement);
                } else {
                    List<Element> innerElements = new ArrayList<>();
                    // An incompatible element, such as a package, is searched through its visible
                    // inner elements, which avoids duplicates among results found that way.
                    collectBrowserVisibleInnerElements(innerElements, targetElement);
                    for (Element innerElement : innerElements) {
                        if (isValid(innerElement) && !classifiers.contains(innerElement)) {
                            classifiers.add((Classifier) innerElement);
                        }
                    }
                }
            }
        }
        return classifiers;
    }

    private boolean isValid(Element element) {
        return ((InstanceTableSettings) mTable.getSettings()).getClassifierType(Project.getProject(element))
                .isElementCompatibleWith(element);
    }

    /**
     * Collects the element and all its browser visible inner elements.
     *
     * @param innerElements list for collect all inner elements.
     * @param element       to collect inner elements from.
     */
    private void collectBrowserVisibleInnerElements(Collection<Element> innerElements, Element element) {
        // Elements for which i.a is true are skipped together with their whole owned subtree.
        if (i.a(element)) {
            return;
        }
        innerElements.add(element);
        for (Element ownedElement : element.getOwnedElement()) {
            collectBrowserVisibleInnerElements(innerElements, ownedElement);
        }
    }

    @Override
    public void dragOver(DropTargetDragEvent dtde) {

    }

    @Override
    public void dropActionChanged(DropTargetDragEvent event) {
        dragEnter(event); // Here we check if it is possible to convert elements into classifiers.
    }

    @Override
    public void dragExit(DropTargetEvent dte) {

    }

    @Override
    public void drop(DropTargetDropEvent e) {
        Transferable transferable = TransferableHelper.getTransferable(e);
        MDBaseElements bc = TransferableHelper.getBaseElements(transferable);
        List<Classifier> classifiers = bc != null && TableUtils.isTableEditable(mTable)
                ? getClassifiers(bc.getData()) : Collections.<Classifier>emptyList();
        if (!classifiers.isEmpty()) {
            // The drop is accepted only for an editable table when it carries usable classifiers.
            e.acceptDrop(e.getDropAction());
            e.dropComplete(true);

            if (isAppending(e)) {
                List<Classifier> tableClassifiers = InstanceTableSaveLoadManager.getTableClassifiers(mTable);
                // On append the current classifiers are kept first in their order, and dropped
                // ones already present are not added twice.
                classifiers.removeAll(tableClassifiers);
                classifiers.addAll(0, tableClassifiers);
            }

            // The save is wrapped between TableImplUtils.beginUpdate and endUpdate with the SET_CLASSIFIERS label; the
            // first call's result is passed back to the second, so they must stay paired around
            // the save.
            boolean undoResult = TableImplUtils.beginUpdate(mTable, TablesResources.getString("SET_CLASSIFIERS"));
            InstanceTableSaveLoadManager.saveTableClassifiers(mTable, classifiers);
            TableImplUtils.endUpdate(mTable, undoResult);
        } else {
            e.rejectDrop();
            e.dropComplete(false);
        }
    }

    /**
     * Determines if classifiers, that are dropped, should be appended to current classifiers.
     *
     * @param e event to check.
     *
     * @return true, if the drop action is {@link DnDConstants#ACTION_COPY}.
     */
    private static boolean isAppending(DropTargetDropEvent e) {
        // A copy drop appends; any other action replaces the table classifiers.
        return e.getDropAction() == DnDConstants.ACTION_COPY;
    }

}
