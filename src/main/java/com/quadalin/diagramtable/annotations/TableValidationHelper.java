/*
 * Holds static helpers for table validation. One picks the most severe annotation from a
 * collection, stopping early once it reaches error level. The other builds a validation category
 * from the elements behind the selected cells and puts it into the top popup category of a context
 * menu. It does this only when the menu has no validation category yet and the new one is not
 * empty.
 */
package com.quadalin.diagramtable.annotations;

import com.quadalin.actions.ActionsManager;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.columns.DiagramTableColumn;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.actions.ActionsHelper;
import com.quadalin.magicdraw.annotation.Annotation;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.validation.ValidationRuleHelper;
import com.quadalin.magicdraw.validation.ui.ValidationCategory;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.EnumerationLiteral;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.CheckForNull;

@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class TableValidationHelper {

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public TableValidationHelper() {
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static Annotation getHighestSeverityAnnotation( Project project,
                                                           final Collection<Annotation> annotations ) {
        // Stays null when the collection is empty, and that null is returned to the caller.
        Annotation annotation = null;
        if ( !annotations.isEmpty() ) {
            // The project's error severity is the threshold for stopping the scan early.
            EnumerationLiteral errorEL = ValidationRuleHelper.getInstance( project ).getSeverityLevel( "error" );
            for ( Annotation a : annotations ) {
                // Because the test is "higher or equal", a later annotation replaces the current
                // one on a tie. For example, with A at severity s, B lower and C at s, the result
                // is C.
                if ( annotation == null ||
                     ValidationRuleHelper.isSeverityHigherOrEqual( a.getSeverity(), annotation.getSeverity() ) ) {
                    annotation = a;
                    // Once the kept annotation is at error level or above, the loop ends and later
                    // annotations are not compared.
                    if ( ValidationRuleHelper.isSeverityHigherOrEqual( annotation.getSeverity(), errorEL ) ) {
                        break;
                    }
                }
            }
        }
        return annotation;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static void appendValidationCategory( final ActionsManager actionsManager,
                                                 Collection<DiagramTableRow> selectedRows,
                                                 Collection<PropertyColumn> columns,
                                                 Collection<Element> elements ) {
        // If a validation category action is already present, the menu is left unchanged.
        if ( actionsManager.getActionFor( "VALIDATION_CATEGORY" ) == null ) {
            // A copy of the given elements, so the caller's collection is not changed.
            List<Element> els = new ArrayList<>( elements );
            for ( DiagramTableRow row : selectedRows ) {
                for ( PropertyColumn propertyColumn : columns ) {
                    // Only DiagramTableColumn columns can report cell elements; other columns add
                    // nothing.
                    if ( propertyColumn instanceof DiagramTableColumn ) {
                        final DiagramTableColumn tableColumn = (DiagramTableColumn)propertyColumn;
                        List<Element> cellElements = tableColumn.getCellElements( row );
                        if ( cellElements != null ) {
                            // Removing the known elements and then appending the rest gives a
                            // union in first-seen order. This changes the list that
                            // getCellElements returned, so that list must be modifiable.
                            cellElements.removeAll( els );
                            els.addAll( cellElements );
                        }
                    }
                }
            }
            // The override excludes annotations of child elements, so the category reflects only
            // the collected elements themselves.
            ValidationCategory vc = new ValidationCategory( new ArrayList<Object>( els ) ) {
                @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
                @Deprecated
                @Override
                protected boolean includeChildrenAnnotations() {
                    return false;
                }

            };
            // An empty category is not added, so the menu never shows an empty entry.
            if ( !vc.isEmpty() ) {
                ActionsHelper.getTopPopupCategory( actionsManager ).addAction( vc );
            }
        }
    }

}
