/* Stand-in for the host's transferred model elements (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.copypaste;

import com.quadalin.magicdraw.uml.BaseElement;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Collection;

/** Model elements being dragged or copied; also the Transferable carrying them. */
public class MDBaseElements implements Transferable {
    public static final DataFlavor FLAVOR = new DataFlavor(MDBaseElements.class, "Model elements");
    private final Collection<BaseElement> data;

    public MDBaseElements(Collection<? extends BaseElement> data) { this.data = new ArrayList<>(data); }

    public Collection<BaseElement> getData() { return data; }

    public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {FLAVOR}; }

    public boolean isDataFlavorSupported(DataFlavor flavor) { return FLAVOR.equals(flavor); }

    /**
     * Any flavor returns this; the Transferable contract throws UnsupportedFlavorException for
     * unsupported flavors.
     */
    public Object getTransferData(DataFlavor flavor) { return this; }
}
