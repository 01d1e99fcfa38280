/* Stand-in for the host's transferable helper (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.copypaste;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class TransferableHelper {
    public static Transferable getTransferable(DropTargetDragEvent event) { return event.getTransferable(); }

    public static Transferable getTransferable(DropTargetDropEvent event) { return event.getTransferable(); }

    /** The model elements carried, or null. */
    public static MDBaseElements getBaseElements(Transferable transferable) {
        if (transferable == null || !transferable.isDataFlavorSupported(MDBaseElements.FLAVOR)) return null;
        try {
            return (MDBaseElements) transferable.getTransferData(MDBaseElements.FLAVOR);
        } catch (UnsupportedFlavorException | IOException e) {
            return null;
        }
    }

    public static boolean isFileListFlavorSupported(Transferable transferable) {
        return transferable != null && transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
    }

    @SuppressWarnings("unchecked")
    public static List<File> getTransferredFiles(Transferable transferable)
            throws UnsupportedFlavorException, IOException, URISyntaxException {
        return new ArrayList<>((List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor));
    }
}
