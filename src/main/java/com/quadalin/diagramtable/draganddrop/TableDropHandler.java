/*
 * Abstract base for a table's drop handling: it holds the target table and declares the drag
 * lifecycle, namely acceptance, description, drag-enter check, a hook after drag enter, drop and
 * cancel. File lists passed in may be null.
 */
package com.quadalin.diagramtable.draganddrop;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.Point;
import java.io.File;
import java.util.List;

import javax.annotation.CheckForNull;

@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public abstract class TableDropHandler {

    /**
     * Set by the constructor; subclasses read it for settings, the property table and the diagram
     * element.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected Table mTable;

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public TableDropHandler( Table aTable ) {
        mTable = aTable;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected abstract boolean accept();

    /**
     * Text describing what a drop would do; files may be null.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected abstract String getDescription( List<Element> elements,
            @CheckForNull List<File> files );

    /**
     * TableDropDiagramListener treats the point as screen coordinates and converts it itself.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected abstract void drop( List<Element> elements, @CheckForNull List<File> files,
            Point point );

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected abstract void cancelDrop();

    /**
     * Decides whether a drag entering the table is accepted; files may be null, and
     * TableDropDiagramListener refuses any non-empty file list.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected abstract boolean isDragEnterAccepted( List<Element> elements,
            @CheckForNull List<File> files, Point point );

    /**
     * Called after drag enter with the elements only, so an implementation must find the pointer
     * position itself.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected abstract void postDragEnter( List<Element> elements );
}
