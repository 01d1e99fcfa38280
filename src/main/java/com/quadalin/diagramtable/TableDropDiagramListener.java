/*
 * Handles dropping model elements onto a diagram table: dragged data is expanded into
 * browser-visible elements and their owned subtrees, filtered to those the table accepts, turned
 * into rows by the table's row creator, and inserted at the drop point. dragEnter accepts only
 * when some new row would result and the table is editable, and dragExit sets the manager action
 * to none so a later drop is refused. Row insertion always runs on the event dispatcher, with
 * large drops wrapped in a modal progress task.
 */
package com.quadalin.diagramtable;

import com.jidesoft.grid.TableModelWrapperUtils;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.ui.ImageMap16;
import com.quadalin.magicdraw.ui.ProgressMonitor;
import com.quadalin.magicdraw.ui.browser.d;
import com.quadalin.magicdraw.ui.dnd.DnDManager;
import com.quadalin.task.Task;
import com.quadalin.task.TaskConfig;
import com.quadalin.ui.ResizableIcon;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.utils.Utilities;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

public class TableDropDiagramListener implements DropTargetListener {
	
	private Table mTable;
	
	
	public TableDropDiagramListener(Table table) {
		super();		
		mTable=table;
	}

	/**
         * Returns elements which will be inserted into Table as rows. Should be
         * removed all elements which are added into table
         *
         * @return elements which will be inserted into Table as rows.
         */
        public List<DiagramTableRow> getTablePropertyRowElements(List<Element> mddata) {		
		List originalProperties = mTable.getPropertyTable().getMultiplePropertyTableModel().getOriginalProperties();
		List<DiagramTableRow> tableRows = new ArrayList<DiagramTableRow>();		
		for (Element obj : mddata) {			
			for (DiagramTableRow tableRow : (List<DiagramTableRow>)mTable.getSettings().getRowsCreator().createRows(obj,mTable)) {
				if (!originalProperties.contains(tableRow)) {
					tableRows.add(tableRow);
				}
			}
		}
		return tableRows;
	}

        public List<Element> getElements(Object data) {
		List<Element> mddata = new ArrayList<Element>();
		if (data instanceof java.util.List) {
			List<?> dd = (List<?>) data;
			// Walks the dragged list from last to first, so the last dragged item's elements come
			// first; data that is not a list, or items that are not elements, add nothing.
			for (int i=dd.size()-1; i>=0; i--) {
				Object lastItem = dd.get(i);
				if (lastItem instanceof Element) {
					List<Element> browserElements = new ArrayList<Element>();
					collectBrowserVisibleInnerElements(browserElements, (Element) lastItem);					
					mddata.addAll(getAcceptedElements(mTable,browserElements));
				}
			}
		}
		return mddata;
	}

        protected List<Element> getAcceptedElements(Table table,
                List<Element> elements) {
            return TableUtils.getAcceptedElements(table, elements);
        }

        private void collectBrowserVisibleInnerElements(
                Collection<Element> browserElements, Element rootElement) {
		// An element for which d.b returns true is skipped together with its whole owned subtree;
		// otherwise it is added before its children, depth first.
		if (!d.b(rootElement)) {
			browserElements.add(rootElement);
			for (Element e : rootElement.getOwnedElement()) {
				collectBrowserVisibleInnerElements(browserElements, e);
			}
		}
	}

	public void dragEnter(final DropTargetDragEvent dtde) {
            // The check runs later on the event thread, after dragEnter has returned.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    Object data = DnDManager.getInstance().getDraggedData();
                    List<Element> browserData = getElements(data);
                    if (!getTablePropertyRowElements(browserData).isEmpty()
                            && TableUtils.isTableEditable(mTable)) {
                        // The element's icon becomes the cursor only for a single element; larger
                        // drops keep the current cursor.
                        if (browserData.size() == 1) {
                            ResizableIcon img = ImageMap16.getIconFor(browserData.get(0));
                            Cursor c = TableUtils.createCursor(img, img);
                            DnDManager.getInstance().setCursor(c);
                        } 
                        DnDManager.getInstance().acceptDrag(dtde, dtde.getDropAction());
                    } else {
                        DnDManager.getInstance().rejectDrag(dtde);                        
                    }
                }
            });
        }

	public void dragExit(DropTargetEvent dte) {
		DnDManager.getInstance().setAction(DnDConstants.ACTION_NONE);
	}

	public void dragOver(DropTargetDragEvent dtde) {		
	}

	/**
	 * A drop is refused when the manager's action is none, as dragExit leaves it, or when the
	 * event carries no flavors.
	 */
	public void drop(DropTargetDropEvent dtde) {
		if (DnDManager.getInstance().getAction() == DnDConstants.ACTION_NONE
				|| dtde.getCurrentDataFlavors() == null) {
			DnDManager.getInstance().rejectDrop(dtde);
			DnDManager.getInstance().dropComplete(dtde, false);
			return;
		}

		final Point location = dtde.getLocation();
		int row = mTable.getPropertyTable().rowAtPoint(location);
		// The view row is mapped to the model row; when the result is negative, e.g. -1, the
		// insert index becomes the model's row count, such as 5 for five rows, so rows are
		// appended.
		row = TableModelWrapperUtils.getActualRowAt(
				mTable.getPropertyTable().getModel(), row);
		if (row < 0) {
			row = mTable.getPropertyTable().getMultiplePropertyTableModel().getRowCount();
		}
		final int finalRowAtPoint = row;
		Object data = DnDManager.getInstance().getDraggedData();
		final int dropAction = dtde.getDropAction();
		// The drop is accepted and completed before any rows are built or inserted.
		DnDManager.getInstance().acceptDrop(dtde, dropAction);
		DnDManager.getInstance().dropComplete(dtde, true);
			        
                final List<Element> elements = getElements(data);

                // Above 100 elements the insert runs inside a modal indeterminate progress task on
                // a new thread; errors from showing it are only printed.
                if(elements.size() > 100){
                    Task task = new Task(TablesResources.getString("ADDING_ELEMENTS_TO_TABLE")){
                        public void execute() throws Exception {
                            doDrop(elements, finalRowAtPoint);
                        }
                    };
                    task.getStatus().setIndeterminate(true);
                    try {
                        ProgressMonitor.showProgress(task, TablesResources.getString("ADDING_ELEMENTS_TO_TABLE"), TaskConfig.MODAL_NEW_THREAD);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    doDrop(elements, finalRowAtPoint);
                }
	}
	
	private void doDrop(final List<Element> elements, final int rowToInsert){
            // Blocks until row creation and insertion finish on the event dispatcher, so a
            // progress task stays open for the whole insert.
            Utilities.invokeAndWaitOnDispatcher(
                    new Runnable(){
                        public void run() {
                            List<DiagramTableRow> tpElements = getTablePropertyRowElements(elements);
                            mTable.insertRows(tpElements, rowToInsert);
                       }
                    });
	}
	
	/**
	 * Repeats the dragEnter acceptance check for the new action.
	 */
	public void dropActionChanged(DropTargetDragEvent dtde) {
		dragEnter(dtde);
	}
	

}
