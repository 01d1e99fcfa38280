/*
 * Handles model elements dragged onto a diagram table. While dragging, it runs the dragged
 * elements through the table's dragged-elements filter and accepts the drag only when at least one
 * element remains and no files are carried. On drop, registered providers may veto; otherwise the
 * screen point is converted to table coordinates, the elements are sorted by representation text,
 * and they are inserted as rows at the row under the pointer or at the end. Insertion runs inside
 * one model session, behind a modal progress task when more than 100 elements are dropped. If the
 * table has no element types yet, types resolved from the dropped elements are saved first.
 */
package com.quadalin.diagramtable.draganddrop;

import com.jidesoft.grid.TableModelWrapperUtils;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.DraggedElementsFilter;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableRowsHelper;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableTypesManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.ProgressMonitor;
import com.quadalin.magicdraw.ui.diagrams.dnd.TypeDropTargetListener;
import com.quadalin.magicdraw.ui.dialogs.elementfilter.ElementFilterWithAbstractTypesDlg;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.task.Task;
import com.quadalin.task.TaskConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.swing.SwingUtilities;

@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class TableDropDiagramListener extends TableDropHandler {

    /**
     * Shared by every listener instance and filled only through addTableDropDiagramProvider, which
     * skips providers already present; if any provider's accept returns false, drop stops before
     * inserting anything.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected static List<TableDropDiagramProvider> mProviders = new ArrayList<TableDropDiagramProvider>();

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public TableDropDiagramListener( Table aTable ) {
        super( aTable );
    }

    /**
     * Always true; the real check on dragged content is made in isDragEnterAccepted.
     */
    @Override
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public boolean accept() {
        return true;
    }

    @Override
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected String getDescription( List<Element> elements, List<File> files ) {
        // The same text is returned whatever elements or files are dragged.
        return DialogResource.getString( "ADD_ELEMENT_TO_TABLE" );
    }

    @Override
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected void drop( final List<Element> data, List<File> files, final Point point ) {
        // Filtering happens before the provider check, so providers see the filtered list, which
        // is empty when the table is not editable.
        final List<Element> elements = getElements( data );
        TableUtils.executeForCreatedTable( mTable, Runnable::run, ( table ) ->
        {
            // With no providers registered, anyMatch is false and the drop proceeds.
            if( mProviders.stream().anyMatch( ( provider ) -> !provider.accept( mTable, elements ) ) ) {
                return;
            }
            // Copied because SwingUtilities.convertPointFromScreen rewrites the point in place,
            // which would otherwise alter the caller's point.
            final Point p = new Point( point );
            SwingUtilities.convertPointFromScreen( p, table );
            // Sorting is in place, so rows are inserted in representation-text order rather than
            // in drag order.
            TableRowsHelper.sortByRepresentationText( elements );
            dropElements( p, elements );

        } );
    }

    @Override
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected void cancelDrop() {
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public List<Element> getElements( Collection<Element> elements ) {
        // Uses whatever dragged-elements filter the table settings hold at call time.
        return getElements( elements, mTable.getSettings().getDraggedElementsFilter() );
    }

    private List<Element> getElements( Iterable<Element> elements,
            DraggedElementsFilter draggedElementsFilter ) {
        List<Element> result = new ArrayList<Element>();
        // A non-editable table yields an empty list, which makes isDragEnterAccepted refuse the
        // drag.
        if( TableUtils.isTableEditable( mTable ) ) {
            for( BaseElement element : elements ) {
                if( element instanceof Element ) {
                    // Each element may expand to zero or more elements through the filter;
                    // duplicates across elements are kept.
                    result.addAll( draggedElementsFilter.getFilteredElements( (Element)element,
                            mTable ) );
                }
            }
        }
        return result;
    }

    @Override
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected boolean isDragEnterAccepted( List<Element> data, @CheckForNull List<File> files,
            Point point ) {
        // Any drag carrying files is refused; a null or empty file list is allowed.
        if( files != null && !files.isEmpty() ) {
            return false;
        }
        List<Element> added = getElements( data );
        if( !added.isEmpty() ) {
            // The cursor icon is updated only for an accepted drag.
            DiagramTableDropDiagramListener.changeIcon( added, mTable );
            return true;
        }
        return false;
    }

    @Override
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected void postDragEnter( List<Element> data ) {
        MultiplePropertyTable propertyTable = mTable.getPropertyTable();
        // MouseInfo.getPointerInfo can return null, in which case nothing is done.
        PointerInfo pointerInfo = MouseInfo.getPointerInfo();
        if( propertyTable != null && pointerInfo != null ) {
            // The current pointer location is converted from screen to property-table coordinates
            // before re-running the drag-enter check.
            Point p = new Point( pointerInfo.getLocation() );
            SwingUtilities.convertPointFromScreen( p, propertyTable );
            if( isDragEnterAccepted( data, null, p ) ) {
                DiagramTableDropDiagramListener.changeIcon( getElements( data ), mTable );
            }
        }
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static void addTableDropDiagramProvider( TableDropDiagramProvider provider ) {
        // Membership uses equals, so registering the same provider twice has no effect.
        if( !mProviders.contains( provider ) ) {
            mProviders.add( provider );
        }
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected void dropElements( final Point point, final Collection<Element> elements ) {
        MultiplePropertyTable propertyTable = mTable.getPropertyTable();
        // Without a property table nothing is inserted.
        if( propertyTable != null ) {
            // rowAtPoint gives a view row, or -1 below the last row; getActualRowAt maps it to the
            // model row, so a sorted or filtered view still inserts at the matching model
            // position.
            final int rowAtPoint =
                    TableModelWrapperUtils.getActualRowAt( propertyTable.getModel(),
                            propertyTable.rowAtPoint( point ) );

            // rows dropped outside existing rows are appended at the end
            final int finalRowAtPoint = rowAtPoint < 0 ? propertyTable.getMultiplePropertyTableModel().getRowCount() : rowAtPoint;

            // 101 or more elements run as a progress task; 100 or fewer are inserted directly on
            // the calling thread.
            if( elements.size() > 100 ) {
                Task task = new Task( TablesResources.getString( "ADDING_ELEMENTS_TO_TABLE" ) ) {

                    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
                    @Deprecated
                    public void execute() {
                        doDrop( elements, finalRowAtPoint );
                    }
                };
                // doDrop reports no progress steps, so the bar stays indeterminate.
                task.getStatus().setIndeterminate( true );
                try {
                    ProgressMonitor.showProgress( task,
                            TablesResources.getString( "ADDING_ELEMENTS_TO_TABLE" ),
                            TaskConfig.MODAL_NEW_THREAD );
                } catch( Exception ex ) {
                    // Exceptions are printed and not rethrown, so the caller of drop sees no
                    // failure.
                    ex.printStackTrace();
                }
            } else {
                doDrop( elements, finalRowAtPoint );
            }
        }
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected Runnable getBeforeDropRunnable( Collection<Element> elements ) {
        // Hook run inside the insertion session before rows are added; by default it is the
        // element-type initializer, and null means nothing to run.
        return getTableFilterInitializer( elements );
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Runnable getTableFilterInitializer( Collection<Element> elements ) {
        // Only a table without element types gets types derived from the drop; otherwise null is
        // returned.
        if( TableTypesManager.getTableElementTypes( mTable ).isEmpty() ) {
            // Types are resolved now, at call time, but saved only when the returned runnable
            // runs.
            List resolvedElements =
                    TypeDropTargetListener.resolveTypes( elements.stream(),
                            ElementFilterWithAbstractTypesDlg.getCreatableElementFilterInfo() );
            return () ->
            {
                TableSaveLoadManager.setTableElementTypes( mTable.getDiagramElement(),
                        resolvedElements );
            };
        }
        return null;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected void doDrop( final Collection<Element> elements, final int finalRowAtPoint ) {
        // One session holds both the type initialisation and the row insertion, so the types are
        // in place before insertRowsByElements runs.
        SessionManager.getInstance().executeInsideSession( Project.getProject( mTable.getDiagramElement() ),
                TablesResources.getString( "ROW_CHANGED" ), () ->
                {
                    Runnable beforeDrop = getBeforeDropRunnable( elements );
                    if( beforeDrop != null ) {
                        beforeDrop.run();
                    }
                    mTable.insertRowsByElements( elements, finalRowAtPoint );
                } );
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected Table getTable() {
        // Gives subclasses and callers the table passed to the constructor.
        return mTable;
    }

}
