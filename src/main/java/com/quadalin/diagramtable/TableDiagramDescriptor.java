/*
 * Describes a table diagram as a set of settings fields and moves them to and from the tag values
 * of the DiagramTable stereotype on a diagram. configureNewDiagram writes the fields onto a newly
 * created diagram, and configureFromDiagram reads the same tags back into the fields. The two
 * methods share one set of tag names and together form a round trip. Element references are kept
 * in the fields as lists of ID strings and are turned into model elements only when written.
 * getStereotypes adds the DiagramTable stereotype to the inherited stereotype list, and the
 * accessors hold values between those calls.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.plugins.PluginDescriptor;
import com.quadalin.magicdraw.plugins.RequiredPluginInfo;
import com.quadalin.magicdraw.resources.PropertyResource;
import com.quadalin.magicdraw.uml.diagrams.AbstractNonSymbolCustomizableDiagramDescriptor;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Namespace;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Table diagrams descriptor. Can be used to create table diagram,
 * initialize table properties.
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class TableDiagramDescriptor extends AbstractNonSymbolCustomizableDiagramDescriptor
{
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static final String DEFAULT_TABLE_DIAGRAM_TYPE =
            "Generic Table";

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static final String CUSTOM_TABLE_DIAGRAM_METATYPE = "DiagramTable";

    /**
     * An ID string held only through getContextElement and setContextElement; neither configure
     * method reads or writes it. In the settings fields below, a Boolean can be null, meaning no
     * value, and each List of String holds either column data or element IDs.
     */
    @CheckForNull
    private String contextElement;
    @CheckForNull
    private Boolean showColumnIcons;
    /**
     * Custom column entries, written to the customColumns tag as they are and read back through
     * the local-ID conversion in configureFromDiagram.
     */
    @CheckForNull
    private List<String> customColumns;
    @CheckForNull
    private String displayMode;
    @CheckForNull
    private Boolean showScopeAsRoot;
    @CheckForNull
    private Boolean showElementsNumber;
    /**
     * Written to the query tag unchanged, with no lookup in the project; configureFromDiagram
     * reads it back through getTagValuesWithLocalIDs.
     */
    private List<String> query;
    @CheckForNull
    private Boolean typesIncludeSubtypes;
    private List<String> columnIds;
    /**
     * IDs of row element types; configureNewDiagram turns them into elements with
     * getElementsByIDs, and configureFromDiagram turns the tag's elements back into IDs with
     * getElementIDs.
     */
    @CheckForNull
    private List<String> rowElementType;
    private List<String> rowFilters;
    @CheckForNull
    private Boolean showDetailedColumnName;
    /**
     * Column widths as strings; unlike the column ID lists, this is read back as a plain tag value
     * without local-ID handling.
     */
    private List<String> columnWidth;
    /**
     * IDs of the elements that own new rows by default, resolved to elements only when written to
     * the diagram.
     */
    @CheckForNull
    private List<String> defaultRowElementsOwner;
    private List<String> hideColumns;
    @CheckForNull
    private Boolean showFullPath;
    @CheckForNull
    private List<String> legends;
    private List<String> options;
    @CheckForNull
    private Boolean showScope;
    @CheckForNull
    private Boolean showFilter;
    @CheckForNull
    private Boolean showElementType;
    @CheckForNull
    private Boolean wrapText;
    @CheckForNull
    private Boolean limitRowHeight;

    /**
     * Ties the descriptor to the plugin that supplies it by recording that plugin's ID and name as
     * a required plugin. It then sets the category and the SVG and small PNG icons from fixed
     * resource paths.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public TableDiagramDescriptor( PluginDescriptor descriptor )
    {
        setRequiredPlugin( new RequiredPluginInfo( descriptor.getID(), descriptor.getName() ) );
        // The category text comes from a resource key, so it follows the loaded resource bundle
        // rather than a fixed string.
        setCategory( PropertyResource.getString( "TABLE_DIAGRAMS_CATEGORY" ) );
        setSvgIcon( "/com/quadalin/generictable/icons/generic_table_diagram.svg" );
        setSmallPngIcon( "/com/quadalin/generictable/icons/generic_table_diagram_small.png" );
    }

    /**
     * Runs the inherited configuration first and then writes each setting as a tag value of the
     * project's DiagramTable stereotype on the new diagram. Fields passed straight through are
     * handed to setTagValue as they are, including null ones.
     */
    @Override
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void configureNewDiagram( Diagram diagram, @CheckForNull final Namespace context )
    {
        super.configureNewDiagram( diagram, context );
        // The Project is needed twice: to find the DiagramTable stereotype through the profile,
        // and to resolve ID lists into model elements.
        final Project project = Project.getProject( diagram );
        final Stereotype stereotype = MagicDrawProfile.getInstance( project ).getDiagramTable();

        // Tag values
        setTagValue( diagram, stereotype, "columnIds",
                columnIds );
        setTagValue( diagram, stereotype, "columnWidth",
                columnWidth );
        setTagValue( diagram, stereotype, "customColumns",
                customColumns );
        // The three element-reference settings, defaultRowElementsOwner, legends and
        // rowElementType, are written only when non-null, because their strings must first be
        // looked up in the project. For example, a legends list of two IDs becomes the two
        // matching elements in the legends tag. A null list means this method does not touch that
        // tag at all.
        if( defaultRowElementsOwner != null )
        {
            setTagValue( diagram, stereotype, "defaultRowElementsOwner",
                    project.getElementsByIDs( defaultRowElementsOwner ) );
        }
        // displayMode is a single string, written as is and read back with getStringValue.
        setTagValue( diagram, stereotype, "displayMode",
                displayMode );
        setTagValue( diagram, stereotype, "hideColumns",
                hideColumns );
        if( legends != null )
        {
            setTagValue( diagram, stereotype, "legends",
                    project.getElementsByIDs( legends ) );
        }
        setTagValue( diagram, stereotype, "options",
                options );
        setTagValue( diagram, stereotype, "query",
                query );
        if( rowElementType != null )
        {
            setTagValue( diagram, stereotype, "rowElementType",
                    project.getElementsByIDs( rowElementType ) );
        }
        setTagValue( diagram, stereotype, "rowFilters",
                rowFilters );
        setTagValue( diagram, stereotype, "showColumnIcons",
                showColumnIcons );
        setTagValue( diagram, stereotype, "showDetailedColumnName",
                showDetailedColumnName );
        // The tag is named showElementNumber while the field is showElementsNumber;
        // configureFromDiagram reads the same tag name, so both strings must change together.
        setTagValue( diagram, stereotype, "showElementNumber",
                showElementsNumber );
        setTagValue( diagram, stereotype, "showFullPath",
                showFullPath );
        setTagValue( diagram, stereotype, "showScopeAsRoot",
                showScopeAsRoot );
        setTagValue( diagram, stereotype, "typesIncludeSubtypes",
                typesIncludeSubtypes );
        setTagValue( diagram, stereotype, "showScope", showScope );
        setTagValue( diagram, stereotype, "showFilter", showFilter );
        setTagValue( diagram, stereotype, "showElementType", showElementType );
        // The description comes from the inherited getDescription and is stored in the
        // descriptionArea tag, which configureFromDiagram reads back into setDescription.
        setTagValue( diagram, stereotype, "descriptionArea", getDescription() );
        setTagValue( diagram, stereotype, "wrapText", wrapText );
        // wrapText and limitRowHeight are written last here, and configureFromDiagram also reads
        // them last.
        setTagValue( diagram, stereotype, "limitRowHeight", limitRowHeight );
    }

    /**
     * Does the reverse of configureNewDiagram: it fills every setting field from an existing
     * diagram's DiagramTable tag values, overwriting what the descriptor held. A later
     * configureNewDiagram call then writes the same settings to another diagram. The order of the
     * calls does not matter, because each tag is read independently.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void configureFromDiagram( Diagram diagram )
    {
        // Here the profile is obtained from the diagram itself, while configureNewDiagram obtains
        // it through the diagram's Project.
        final Stereotype st =
                MagicDrawProfile.getInstance( diagram ).getDiagramTable();

        // One IDsProvider, built for the diagram's project, is shared by all six
        // getTagValuesWithLocalIDs reads below: columnIds, customColumns, hideColumns, options,
        // query and rowFilters.
        final IDsProvider idsProvider = new IDsProvider( Project.getProject( diagram ) );
        setColumnIds( getTagValuesWithLocalIDs( diagram, st, "columnIds", idsProvider ) );
        setColumnWidth( getTagValue( diagram, st, "columnWidth" ) );
        setCustomColumns( getTagValuesWithLocalIDs( diagram, st, "customColumns", idsProvider ) );
        // The element-valued tags, defaultRowElementsOwner, legends and rowElementType, are
        // converted back into ID strings with getElementIDs. This matches the ID lists that
        // configureNewDiagram resolved into elements.
        setDefaultRowElementsOwner( getElementIDs( getTagValue( diagram, st, "defaultRowElementsOwner" ) ) );
        setDisplayMode( getStringValue( diagram, st, "displayMode" ) );
        setHideColumns( getTagValuesWithLocalIDs( diagram, st, "hideColumns", idsProvider ) );
        setLegends( getElementIDs( getTagValue( diagram, st, "legends" ) ) );
        setOptions( getTagValuesWithLocalIDs( diagram, st, "options", idsProvider ) );
        setQuery( getTagValuesWithLocalIDs( diagram, st, "query", idsProvider ) );
        setRowElementType( getElementIDs( getTagValue( diagram, st, "rowElementType" ) ) );
        setRowFilters( getTagValuesWithLocalIDs( diagram, st, "rowFilters", idsProvider ) );
        setShowColumnIcons( getBooleanTagValue( diagram, st, "showColumnIcons" ) );
        setShowDetailedColumnName( getBooleanTagValue( diagram, st, "showDetailedColumnName" ) );
        setShowElementsNumber( getBooleanTagValue( diagram, st, "showElementNumber" ) );
        // Unlike the other flags, showFullPath is set only when the tag yields a value, so a null
        // result keeps whatever the field held before. Every other flag is overwritten, with null
        // whenever its tag yields null.
        Boolean showFullPath = getBooleanTagValue( diagram, st, "showFullPath" );
        if( showFullPath != null )
        {
            setShowFullPath( showFullPath );
        }
        setShowScopeAsRoot( getBooleanTagValue( diagram, st, "showScopeAsRoot" ) );
        setTypesIncludeSubtypes( getBooleanTagValue( diagram, st, "typesIncludeSubtypes" ) );
        setShowScope( getBooleanTagValue( diagram, st, "showScope" ) );
        setShowFilter( getBooleanTagValue( diagram, st, "showFilter" ) );
        setShowElementType( getBooleanTagValue( diagram, st, "showElementType" ) );
        // The description is restored through the inherited setter, pairing with the
        // descriptionArea write in configureNewDiagram.
        setDescription( getStringValue( diagram, st, "descriptionArea" ) );
        setWrapText( getBooleanTagValue( diagram, st, "wrapText" ) );
        setLimitRowHeight( getBooleanTagValue( diagram, st, "limitRowHeight" ) );
    }

    /**
     * Returns the context element ID last given to setContextElement, or null if none was set.
     */
    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public String getContextElement()
    {
        return contextElement;
    }

    /**
     * Returns the inherited stereotype IDs with the DiagramTable stereotype's ID added. With a
     * null project the profile cannot be looked up, so the inherited list is returned unchanged.
     */
    @Override
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public List< String > getStereotypes( @CheckForNull final Project project )
    {
        List< String > stereotypes = super.getStereotypes( project );
        if( project != null )
        {
            final String id = MagicDrawProfile.getInstance( project ).getDiagramTable().getID();
            // If the ID is already present, the inherited list is returned as is. Otherwise the
            // list is copied before the add, so the list from the superclass is never modified.
            // For example, an inherited list of a with stereotype ID d gives a new list of a and
            // d.
            if( !stereotypes.contains( id ) )
            {
                stereotypes = new ArrayList<>( stereotypes );
                stereotypes.add( id );
            }
        }
        return stereotypes;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setContextElement( @CheckForNull String contextElement )
    {
        this.contextElement = contextElement;
    }

    /**
     * The Boolean getters return the boxed value, so callers must handle null, which comes from a
     * setter given null or from a tag that yielded null in configureFromDiagram.
     */
    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Boolean isShowColumnIcons()
    {
        return showColumnIcons;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setShowColumnIcons( @CheckForNull Boolean showColumnIcons )
    {
        this.showColumnIcons = showColumnIcons;
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public List< String > getCustomColumns()
    {
        return customColumns;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setCustomColumns( @CheckForNull List< String > customColumns )
    {
        this.customColumns = customColumns;
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public String getDisplayMode()
    {
        return displayMode;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setDisplayMode( @CheckForNull String displayMode )
    {
        this.displayMode = displayMode;
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Boolean isShowScopeAsRoot()
    {
        return showScopeAsRoot;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setShowScopeAsRoot( @CheckForNull Boolean showScopeAsRoot )
    {
        this.showScopeAsRoot = showScopeAsRoot;
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Boolean isShowElementsNumber()
    {
        return showElementsNumber;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setShowElementsNumber( @CheckForNull Boolean showElementsNumber )
    {
        this.showElementsNumber = showElementsNumber;
    }

    /**
     * Query strings as stored in the query tag; no element lookup happens on either write or read.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public List< String > getQuery()
    {
        return query;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setQuery( List< String > query )
    {
        this.query = query;
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Boolean isTypesIncludeSubtypes()
    {
        return typesIncludeSubtypes;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setTypesIncludeSubtypes( @CheckForNull Boolean typesIncludeSubtypes )
    {
        this.typesIncludeSubtypes = typesIncludeSubtypes;
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Boolean isShowScope()
    {
        return showScope;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setShowScope( @CheckForNull Boolean showScope )
    {
        this.showScope = showScope;
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Boolean isShowFilter()
    {
        return showFilter;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setShowFilter( @CheckForNull Boolean showFilter )
    {
        this.showFilter = showFilter;
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Boolean isShowElementType()
    {
        return showElementType;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setShowElementType( @CheckForNull Boolean showElementType )
    {
        this.showElementType = showElementType;
    }

    /**
     * Column IDs, read back through the local-ID conversion shared with the other column lists.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public List< String > getColumnIds()
    {
        return columnIds;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setColumnIds( List< String > columnIds )
    {
        this.columnIds = columnIds;
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public List< String > getRowElementType()
    {
        return rowElementType;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setRowElementType( @CheckForNull List< String > rowElementType )
    {
        this.rowElementType = rowElementType;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public List< String > getRowFilters()
    {
        return rowFilters;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setRowFilters( List< String > rowFilters )
    {
        this.rowFilters = rowFilters;
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Boolean isShowDetailedColumnName()
    {
        return showDetailedColumnName;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setShowDetailedColumnName( @CheckForNull Boolean showDetailedColumnName )
    {
        this.showDetailedColumnName = showDetailedColumnName;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public List< String > getColumnWidth()
    {
        return columnWidth;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setColumnWidth( List< String > columnWidth )
    {
        this.columnWidth = columnWidth;
    }

    /**
     * Returned as ID strings; configureNewDiagram resolves them into elements of the diagram's
     * project only when the list is non-null.
     */
    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public List< String > getDefaultRowElementsOwner()
    {
        return defaultRowElementsOwner;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setDefaultRowElementsOwner( @CheckForNull List< String > defaultRowElementsOwner )
    {
        this.defaultRowElementsOwner = defaultRowElementsOwner;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public List< String > getHideColumns()
    {
        return hideColumns;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setHideColumns( List< String > hideColumns )
    {
        this.hideColumns = hideColumns;
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Boolean isShowFullPath()
    {
        return showFullPath;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setShowFullPath( @CheckForNull Boolean showFullPath )
    {
        this.showFullPath = showFullPath;
    }

    /**
     * IDs of legend elements. TableDisplayedLegendChecker reads the same legends tag from a
     * diagram, as elements rather than IDs.
     */
    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public List< String > getLegends()
    {
        return legends;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setLegends( @CheckForNull List< String > legends )
    {
        this.legends = legends;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public List< String > getOptions()
    {
        return options;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setOptions( List< String > options )
    {
        this.options = options;
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Boolean isWrapText()
    {
        return wrapText;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setWrapText( @CheckForNull Boolean wrapText )
    {
        this.wrapText = wrapText;
    }

    /**
     * Returns the resource string for key TABLES as this descriptor's kind.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public String getKind()
    {
        return TablesResources.getString( "TABLES" );
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Boolean isLimitRowHeight()
    {
        return limitRowHeight;
    }

    /**
     * Like the other flags, null is accepted here and is written through to the limitRowHeight tag
     * by configureNewDiagram.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setLimitRowHeight( @CheckForNull Boolean limitRowHeight )
    {
        this.limitRowHeight = limitRowHeight;
    }
}
