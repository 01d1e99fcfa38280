/*
 * Finds the annotations that belong to one table cell: registered target providers turn a table,
 * row and column into the model objects behind that cell, and the annotation manager is then asked
 * for each object's annotations. One shared instance holds the provider list, and the static block
 * fills it with a row provider and a column provider. The same block also registers a
 * parent-target provider with the annotation manager, so all of this is in place as soon as the
 * class is loaded. getAnnotationTargets is the common path. getAnnotations and
 * getAnnotationForStyle both flatten its targets into annotations, and getAnnotationForStyle then
 * keeps only the most severe highlighted one.
 */
package com.quadalin.diagramtable.annotations;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.annotation.Annotation;
import com.quadalin.magicdraw.annotation.AnnotationManager;
import com.quadalin.magicdraw.annotation.AnnotationSubset;
import com.quadalin.magicdraw.annotation.AnnotationSubsetConfigurators;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.CheckForNull;

@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class TableCellAnnotationProvider {

    /**
     * This field must stay above the static block, because static initializers run in textual
     * order; moved below it, getInstance() would still be null when the block calls addProvider.
     */
    private static final TableCellAnnotationProvider instance = new TableCellAnnotationProvider();

    static {
        AnnotationManager.getInstance().addAnnotationParentTargetProvider( new TableCellParentTargetProvider() );
        getInstance().addProvider( new TableCellRowTargetProvider() );
        getInstance().addProvider( new TableCellColumnTargetProvider() );
    }

    /**
     * Providers are asked in registration order. The list allows duplicates, and removeProvider
     * drops only the first matching entry.
     */
    private Collection<TableCellAnnotationTargetProvider> providers = new ArrayList<>();
    /**
     * Created on the first getAnnotationForStyle call and reused for every later call.
     */
    private AnnotationSubset                              highlightedAnnotations;

    private TableCellAnnotationProvider() {
        // instance creation is restricted
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static TableCellAnnotationProvider getInstance() {
        return instance;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void addProvider( TableCellAnnotationTargetProvider provider ) {
        providers.add( provider );
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void removeProvider( TableCellAnnotationTargetProvider provider ) {
        providers.remove( provider );
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Stream<Object> getAnnotationTargets( Table table,
                                                DiagramTableRow diagramTableRow,
                                                PropertyColumn propertyColumn ) {
        // Only providers whose accept(table) is true contribute, and their target streams are
        // joined in list order. For example, if the row provider accepts the table and the column
        // provider does not, only row targets come back. The stream is lazy, so no provider runs
        // until the caller consumes it.
        return providers.stream()
                        .filter( provider -> provider.accept( table ) )
                        .flatMap( provider -> provider.getAnnotationTargets( table, diagramTableRow, propertyColumn ) );
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Annotation getAnnotationForStyle( Table table,
                                             DiagramTableRow row,
                                             PropertyColumn column ) {
        if ( highlightedAnnotations == null ) {
            highlightedAnnotations = AnnotationSubsetConfigurators.createHighlightedAnnotationsSubset();
        }
        // Each target's highlighted annotations are flattened into one list, keeping target order.
        final List<Annotation> collect = getAnnotationTargets( table, row, column )
                .flatMap( o -> getAnnotations( o, highlightedAnnotations ).stream() )
                .collect( Collectors.toList() );
        // The project comes from the table's diagram element. When the list is empty the helper
        // returns null, which is why this method is marked CheckForNull.
        return TableValidationHelper.getHighestSeverityAnnotation( Project.getProject( table.getDiagramElement() ),
                                                                   collect );
    }

    private static Collection<Annotation> getAnnotations( Object target,
                                                           AnnotationSubset subset ) {
        // The subset argument restricts which of the target's annotations the manager returns.
        return AnnotationManager.getInstance().getAnnotations( target, subset );
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Collection<Annotation> getAnnotations( Table table,
                                                  DiagramTableRow diagramTableRow,
                                                  PropertyColumn propertyColumn,
                                                  AnnotationSubset filter ) {

        // Same flow as getAnnotationForStyle, but the caller chooses the subset and every match is
        // returned, not just the most severe.
        return getAnnotationTargets( table, diagramTableRow, propertyColumn )
                .flatMap( target -> getAnnotations( target, filter ).stream() )
                .collect( Collectors.toList() );
    }

}
