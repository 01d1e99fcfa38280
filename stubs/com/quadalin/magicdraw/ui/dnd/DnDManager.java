/* Stand-in for the host's UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dnd;

import java.awt.Cursor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import javax.swing.Icon;

/**
 * Holds the data of the drag in progress: a drag source (the model browser) sets the dragged
 * elements with {@link #setDraggedData}, drop listeners read them. Events may be null.
 */
public class DnDManager {
    private static final DnDManager INSTANCE = new DnDManager();
    private Object draggedData;
    private int action = DnDConstants.ACTION_NONE;

    public static DnDManager getInstance() { return INSTANCE; }

    /** Starts a drag of the given data (a list of elements from the browser); null ends it. */
    public void setDraggedData(Object data) { draggedData = data; action = data == null ? DnDConstants.ACTION_NONE : DnDConstants.ACTION_MOVE; }
    public Object getDraggedData() { return draggedData; }
    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
    public boolean isRightMouseDrag() { return false; }
    public void setCursor(Cursor cursor) { }

    public void acceptDrag(DropTargetDragEvent e, int action) { this.action = action; if (e != null) e.acceptDrag(action); }
    public void rejectDrag(DropTargetDragEvent e) { action = DnDConstants.ACTION_NONE; if (e != null) e.rejectDrag(); }
    public void acceptDrop(DropTargetDropEvent e, int action) { if (e != null) e.acceptDrop(action); }
    public void rejectDrop(DropTargetDropEvent e) { if (e != null) e.rejectDrop(); }
    public void dropComplete(DropTargetDropEvent e, boolean success) {
        if (e != null) e.dropComplete(success);
        draggedData = null;
        action = DnDConstants.ACTION_NONE;
    }

    public static Cursor createCursor(Icon icon, Icon disabledIcon, int action) { return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR); }
}
