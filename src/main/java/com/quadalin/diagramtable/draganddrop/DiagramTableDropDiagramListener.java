/*
 * Handles dragging model elements and files onto a diagram table and passes the work to
 * TableDropHandler objects, which each listener builds from static factory lists and filters
 * through ignore predicates. During a drag, dragEnter and dragOver ask each handler whether it
 * accepts the dragged elements, the files and the pointer position. dragOver also shows the
 * description of the first accepting handler as a tooltip and runs a one-shot Swing timer that
 * marks when a choice list should be offered. The drop work is deferred to the event queue: either
 * a popup lists every accepting handler, or the first one drops directly while the rest are told
 * to cancel. The timer, the last screen location and the handler count are fields shared by the
 * drag events and the deferred drop.
 */
package com.quadalin.diagramtable.draganddrop;

import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtableimpl.DiagramTableImpl;
import com.quadalin.magicdraw.actions.MenuCreatorFactory;
import com.quadalin.magicdraw.copypaste.MDBaseElements;
import com.quadalin.magicdraw.copypaste.TransferableHelper;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.DiagramCanvas;
import com.quadalin.magicdraw.ui.DiagramWindowPanel;
import com.quadalin.magicdraw.ui.ElementRendererHelper;
import com.quadalin.magicdraw.ui.PopupToolTip;
import com.quadalin.magicdraw.ui.dnd.DnDActionUtilities;
import com.quadalin.magicdraw.ui.dnd.DnDManager;
import com.quadalin.magicdraw.ui.dnd.DropDiagramListener;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.magicdraw.utils.MDLog;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DiagramTableDropDiagramListener implements DropTargetListener {

	/**
	 * Static, so it is shared by every listener; handlers are built only in the constructor, so a
	 * factory registered later affects only listeners created after it.
	 */
	private static Collection<Function<Table, TableDropHandler>> mHandlerFactories = new ArrayList<>();
	/**
	 * Each new handler is tested against these predicates, and any one returning true keeps that
	 * handler out of the listener's list.
	 */
	private static Collection<BiFunction<Table, TableDropHandler, Boolean>> mHandlerFactoriesIgnores = new ArrayList<>();
	private PopupToolTip popupToolTip = new PopupToolTip();
	/**
	 * Null when no countdown exists; initTimer creates it on demand and stopAndDisposeTimer drops
	 * it.
	 */
	@CheckForNull
	private Timer timer;
	/**
	 * Number of handlers that accepted at the last pointer move; above 1 it allows the choice list
	 * and adds the extra-actions note to the tooltip.
	 */
	private int possibleHandlerCount;
	/**
	 * Set by the timer callback, and read at drop time to choose between the popup and a direct
	 * drop.
	 */
	private boolean showHandlerList;
	/**
	 * Last screen position seen by dragOver; the deferred drop uses it and does nothing while it
	 * is still null.
	 */
	@CheckForNull
	private Point location;
	/**
	 * This table's handlers in factory registration order, fixed at construction.
	 */
	private Collection<TableDropHandler> handlers = new ArrayList<>();
	private Table mTable;

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public DiagramTableDropDiagramListener(final Table table) {
		mTable = table;
		for (Function<Table, TableDropHandler> diagramTableHandlerFactory : mHandlerFactories) {
			TableDropHandler handler = diagramTableHandlerFactory.apply(mTable);
			// anyMatch stops at the first predicate that returns true.
			boolean ignoreHandler = mHandlerFactoriesIgnores.stream().anyMatch(ext -> ext.apply(mTable, handler));
			if (!ignoreHandler) {				
				handlers.add(handler);
			}
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static void addDiagramTableHandlerFactory(final Function<Table, TableDropHandler> factory) {
		// Duplicates are detected with equals, so adding the same factory object twice has no
		// effect.
		if (!mHandlerFactories.contains(factory)) {
			mHandlerFactories.add(factory);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static void addTableFactoriesIgnore(final BiFunction<Table, TableDropHandler, Boolean> ignore) {
		if (!mHandlerFactoriesIgnores.contains(ignore)) {
			mHandlerFactoriesIgnores.add(ignore);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static void removeTableFactoriesIgnore(final BiFunction<Table, TableDropHandler, Boolean> ignore) {
		// Existing listeners keep their handler lists; the change only affects listeners built
		// afterwards.
		mHandlerFactoriesIgnores.remove(ignore);
	}

	@Override
	public void dragEnter(DropTargetDragEvent event) {
		// On a non-editable diagram the drag is rejected before the transfer data is read.
		if (!mTable.getDiagramElement().isEditable()) {
			event.rejectDrag();
			return;
		}
		final Transferable transferable = event.getTransferable();
		final List<Element> elements = getElements(transferable);
		final List<File> files = getDraggedFiles(transferable);
		// elements is empty and files is null when the transfer holds neither kind of data.
		final List<TableDropHandler> handlers = getAcceptedHandlers(elements, files);
		if (handlers.isEmpty()) {
			event.rejectDrag();
			return;
		}
		handlers.forEach(h -> h.postDragEnter(elements));
		// Accepts with the drop action the user currently requests.
		event.acceptDrag(event.getDropAction());
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@CheckForNull
	protected List<File> getDraggedFiles(@CheckForNull Transferable transferable) {
		List<File> files = null;
		if (TransferableHelper.isFileListFlavorSupported(transferable)) {
			try {
				files = TransferableHelper.getTransferredFiles(transferable);
			} catch (UnsupportedFlavorException | IOException | URISyntaxException e) {
				// On failure the error is logged and files stays null, which callers treat as no
				// files.
				MDLog.getPluginsLog().error("Could not parse dragged files", e);
			}
		}
		return files;
	}
	
	private List<TableDropHandler> getAcceptedHandlers(final List<Element> elements, @CheckForNull final List<File> files) {
		PointerInfo pointerInfo = MouseInfo.getPointerInfo();
		// Without pointer info the list is empty, so the callers reject the drag.
		if (pointerInfo != null) {		
			Point location = new Point(pointerInfo.getLocation());
			// Converts the screen point into the property table's coordinates before the handlers
			// test it.
			SwingUtilities.convertPointFromScreen(location, mTable.getPropertyTable());
			List<TableDropHandler> result = handlers.stream()
					.filter(TableDropHandler::accept)
					.filter(h -> h.isDragEnterAccepted(elements, files, location))
					.collect(Collectors.toList());
			// Puts handlers from later-registered factories first, and index 0 is the one used for
			// the tooltip and the direct drop; for example, if factories A, B and C all accept,
			// the order is C, B, A and C drops.
			Collections.reverse(result);
			return result;
		}
		return Collections.emptyList();	}

	@CheckForNull
	private static String getTooltip(final List<TableDropHandler> handlers, final List<Element> elements,
			@CheckForNull final List<File> files) {
		if (handlers.isEmpty()) {
			return null;
		}
		// Only the first handler's text is used; updateTooltip adds a note when several handlers
		// accept.
		return handlers.get(0).getDescription(elements, files);
	}

	@Override
	public void dragOver(DropTargetDragEvent event) {
		if (!mTable.getDiagramElement().isEditable()) {
			stopDrag(event);
			return;
		}
		final Transferable transferable = TransferableHelper.getTransferable(event);
		final List<Element> elements = getElements(transferable);
		final List<File> draggedFiles = getDraggedFiles(transferable);
		final List<TableDropHandler> handlers = getAcceptedHandlers(elements, draggedFiles);
		if (handlers.isEmpty()) {
			stopDrag(event);
			return;
		}
		final PointerInfo pointerInfo = MouseInfo.getPointerInfo();
		if (pointerInfo != null) {
			final Point location = pointerInfo.getLocation();
			// The countdown restarts only when the pointer has moved to a new screen point or no
			// timer exists, so a pointer held still lets the timer fire after the popup delay; any
			// move clears showHandlerList again.
			if (timer == null || !Objects.equals(this.location, location)) {
				showHandlerList = false;
				this.location = location;
				possibleHandlerCount = handlers.size();
				initTimer();
			}
		}
		// A null file list is replaced by an empty list for the description.
		updateTooltip(getTooltip(handlers, elements, draggedFiles == null ? Collections.emptyList() : draggedFiles));
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected void stopDrag(DropTargetDragEvent event) {
		event.rejectDrag();
		updateTooltip(null);
		// Dropping the timer also clears showHandlerList, so a later return to the table starts a
		// fresh countdown.
		stopAndDisposeTimer();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected void initTimer() {
		if (timer == null) {
			final ActionListener listener = e -> multipleDnDActionsPopup();
			// One-shot timer: it fires once after the delay unless restarted.
			timer = new Timer(DropDiagramListener.getPopupDelay(), listener);
			timer.setRepeats(false);
			timer.start();
		} else {
			// Restarting resets the countdown without creating a new timer.
			timer.restart();
		}
	}

	/**
	 * Marks that the handler list should be shown on drop when there are
	 * multiple possible handlers, and stops the timer.
	 */
	private void multipleDnDActionsPopup() {
		// With a single handler the flag stays false, so that handler drops directly.
		if (possibleHandlerCount > 1) {
			showHandlerList = true;
		}
		if (timer != null) {
			// The timer stays non-null after firing, so dragOver at the same point neither
			// restarts it nor clears the flag.
			timer.stop();
		}
	}

	private void updateTooltip(final @CheckForNull String message) {
		if (message != null) {
			// The tooltip appears only when the diagram, its window panel and a canvas all exist;
			// a missing canvas hides any visible tooltip.
			final DiagramPresentationElement presentationElement = TableManager.getDiagram(mTable);
			if (presentationElement != null) {
				final DiagramWindowPanel diagramWindowPanel = DiagramWindowPanel.getPanel(presentationElement);
				if (diagramWindowPanel != null) {
					final DiagramCanvas canvas = diagramWindowPanel.getDrawArea().getCanvas();
					if (canvas == null) {
						popupToolTip.hidePopup();
						return;
					}
					String msg = message;
					if (possibleHandlerCount > 1) {
						// Avoids a leading space before the note when the description is empty;
						// for example, "Add row" with 3 handlers becomes "Add row " followed by
						// the resource text.
						if (msg.length() > 0) {
							msg += " ";
						}
						msg += DialogResource.getString("MORE_DROP_ACTIONS_AVAILABLE");
					}
					popupToolTip.show(canvas, msg, null);
				}
			}
		} else {
			popupToolTip.hidePopup();
		}
	}

	@CheckForNull
	private DiagramPresentationElement getDiagramPresentationElement() {
		// Used only to check that the project has a presentation element for this diagram before
		// the popup is shown.
		final Diagram diagram = mTable.getDiagramElement();
		final Project project = Project.getProject(diagram);
		return project.getDiagram(diagram);
	}

	private void stopAndDisposeTimer() {
		showHandlerList = false;
		if (timer != null) {
			timer.stop();
		}
		// Setting the field to null makes the next dragOver create a new Timer.
		timer = null;
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent event) {
		// when drop action changes (ctrl, alt or shift button is pressed or unpressed
		// during the drag)
		dragEnter(event);
	}

	@Override
	public void dragExit(DropTargetEvent event) {
		updateTooltip(null);
		stopAndDisposeTimer();
		// Cancels every handler of this listener, not only those that accepted.
		handlers.forEach(TableDropHandler::cancelDrop);
	}

	// Only copy, link and move drops are accepted. The handlers run later: with a
	// popup when the handler list should be shown or on right mouse drag, else the
	// first accepted handler performs the drop.
	@Override
	public void drop(DropTargetDropEvent event) {
		updateTooltip(null);
		int dropAction = event.getDropAction();
		if (dropAction == DnDConstants.ACTION_COPY || dropAction == DnDConstants.ACTION_LINK
				|| dropAction == DnDConstants.ACTION_MOVE) {
			Transferable transferable = TransferableHelper.getTransferable(event);
			final List<Element> elements = getElements(transferable);
			// The drop is accepted and completed at once so the drag source can finish; the
			// handlers run later on the event queue.
			event.acceptDrop(dropAction);
			final List<File> draggedFiles = getDraggedFiles(transferable);
			event.dropComplete(true);
			// location and showHandlerList are read when the runnable runs, after the drag has
			// ended.
			SwingUtilities.invokeLater(() -> {
				if (location != null) {
					doDropHandlers(elements, draggedFiles, showHandlerList, location);
				}
			});
		} else {
			// Other drop actions are rejected and reported as failed, and the drop state is reset.
			event.rejectDrop();
			event.dropComplete(false);
			stopAndDisposeTimer();
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static List<Element> getElements(@CheckForNull final Transferable transferable) {
		MDBaseElements elementsTransferable = TransferableHelper.getBaseElements(transferable);
		if (elementsTransferable == null) {
			return Collections.emptyList();
		}
		// Keeps only Element objects from the transferred data and discards the rest.
		return elementsTransferable.getData().stream().filter(e -> e instanceof Element).map(e -> (Element) e)
				.collect(Collectors.toList());
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static void changeIcon(final List<Element> elements, final Table table) {
		// The cursor changes only for exactly one element, and the call waits until the dispatcher
		// has run the change.
		if (elements.size() == 1) {
			TableUtils.invokeAndWaitOnDispatcher(table, () -> {
				Icon icon = new ElementRendererHelper().getIcon(table.getPropertyTable(), elements.get(0));
				DnDManager dragDrop = DnDManager.getInstance();
				dragDrop.setCursor(DnDManager.createCursor(icon, icon, DnDConstants.ACTION_MOVE));
			});
		}
	}

	private void doDropHandlers(final List<Element> elements, @CheckForNull final List<File> files, final boolean showHandlerList, final Point location) {
		// Acceptance is computed again with the pointer position at the time this runs.
		final List<TableDropHandler> handlers = (elements != null) ? getAcceptedHandlers(elements, files) : null;
		TableDropHandler handler = null;
		if (handlers != null && handlers.size() >= 1) {
			handler = handlers.get(0);
		}
		if (handler != null) {
			// creates popup menu or action depending on param
			boolean inPopup = showHandlerList || DnDManager.getInstance().isRightMouseDrag();
			if (inPopup) {
				final JPopupMenu menu = createPopUpMenu(handlers, elements, files, location);
				final Runnable runable = () -> {
					stopAndDisposeTimer();
					updateTooltip(null);
				};
				if (getDiagramPresentationElement() != null) {
					// The runnable stops the timer and hides the tooltip just before the popup
					// appears.
					createPopupMenu(location, menu, runable);
				}
			} else {
				handler.drop(elements, files, location);
				// each popup menu has a listener which will cancel unused handlers when the
				// menu is canceled, so here we must do the same operation.
				handlers.remove(handler);
				handlers.forEach(TableDropHandler::cancelDrop);
			}
		}
		// Runs in both branches; in the popup branch it runs before the delayed popup is shown.
		stopAndDisposeTimer();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void createPopupMenu(final Point p, final javax.swing.JPopupMenu menu, final Runnable onChoose) {
		// The popup is shown after several passes of the event queue, once the table is created.
		SwingUtilities.invokeLater(() -> SwingUtilities.invokeLater(() -> SwingUtilities.invokeLater(
				() -> TableUtils.executeForCreatedTable(mTable, SwingUtilities::invokeLater, () -> {
					onChoose.run();
					popupToolTip.hidePopup();
					showActionPopup(mTable, p, menu);
				}))));
	}

	/**
	 * Shows action popup at given position
	 *
	 * @param table table
	 * @param p place where event ends
	 * @param popupMenu popup menu to show
	 */
	private static void showActionPopup(final Table table, final Point p, final JPopupMenu popupMenu) {
		// Assumes the table is a DiagramTableImpl; the screen point is converted into the scroll
		// pane's coordinates.
		final JScrollPane psp = ((DiagramTableImpl) table).getMainPanel().getScrollPane();
		if (psp != null) {
			final Point pos = new Point(p);
			SwingUtilities.convertPointFromScreen(pos, psp);
			popupMenu.show(psp, pos.x, pos.y);
		}
	}

	/**
	 * create pop up menu with actions for given drop targets
	 *
	 * @param dropTargets
	 * @param elements
	 * @param files
	 * @param location point where event ends
	 *
	 * @return pop up menu for drop target
	 */
	private static JPopupMenu createPopUpMenu(final List<TableDropHandler> dropTargets, final List<Element> elements,
			@CheckForNull final List<File> files, final Point location) {
		final ActionsManager manager = new ActionsManager();
		// One participant is shared by all menu items, so the first choice or a cancel notifies
		// the other handlers only once.
		final HandlerCancelParticipant cancelParticipant = new HandlerCancelParticipant(dropTargets);
		for (final TableDropHandler handler : dropTargets) {
			final String description = handler.getDescription(elements, files);
			final NMAction action = new NMAction(description, description, 0) {
				@Override
				public void actionPerformed(@CheckForNull ActionEvent e) {
					// Every handler in the menu other than the chosen one is canceled before the
					// chosen one drops.
					cancelParticipant.cancelExceptGiven(handler);
					handler.drop(elements, files, location);
				}
			};
			DnDActionUtilities.addMenuAction(manager, action, "COMPLEX", manager.getCategories().size(), false);
		}
		final JPopupMenu menu = MenuCreatorFactory.getMenuCreator().createPopupMenu(manager);
		menu.addPopupMenuListener(new PopupMenuListener() {

			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent arg0) {
				// nothing to do
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
				// nothing to do
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent event) {
				// Passing null cancels every handler when the menu closes without a choice.
				cancelParticipant.cancelExceptGiven(null);
			}
		});
		return menu;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static class HandlerCancelParticipant {

		/** handlers canceled by {@link #cancelExceptGiven(TableDropHandler)} */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		final Collection<TableDropHandler> mHandlersToCancel;

		/**
		 * create cancel participant
		 *
		 * @param handlers
		 *            all possible targets for drag & drop
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public HandlerCancelParticipant(Collection<TableDropHandler> handlers) {
			// Copied, so clearing it later leaves the caller's list unchanged.
			mHandlersToCancel = new ArrayList<>(handlers);
		}

		/**
		 * Cancels all registered handlers except given one and clear list.
		 *
		 * @param exceptThis
		 *            handler which shouldn't be canceled, null value makes a
		 *            call of cancel of all handlers
		 */
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public void cancelExceptGiven(@CheckForNull final TableDropHandler exceptThis) {
			for (final TableDropHandler handler : mHandlersToCancel) {
				// Compares by identity, not by equals.
				if (exceptThis != handler) {
					handler.cancelDrop();
				}
			}
			// Clearing makes later calls do nothing, so a handler is never canceled twice.
			mHandlersToCancel.clear();
		}
	}
}
