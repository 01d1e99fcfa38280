package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;

/**
 * Class that holds constants used by all Table plugins.
 * <p>
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TablesConstants {
    /**
     * Only static constants are declared here; the constructor builds nothing.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TablesConstants() {
    }

    /** property name used to register Element, when it's value has changed */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ROW_CHANGED = "ROW_CHANGED";
    /** property name used to register Element, when it was deleted from Model or scope changed */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ROW_DELETED = "ROW_DELETED";
    /** property name used to register button in Diagram Table */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ADD_NEW_BUTTON = "ADD_NEW_BUTTON";
    /** property name used to register create new button in Diagram Table */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String CREATE_NEW_BUTTON = "CREATE_NEW_BUTTON";
    /** property name used to register add new nested button in Diagram Table */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ADD_NEW_NESTED_BUTTON = "ADD_NEW_NESTED_BUTTON";
    /** property name used to register add existing button in Diagram Table */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ADD_EXISTING_BUTTON = "ADD_EXISTING_BUTTON";
    /** property name used to register Export button in Diagram Table */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String EXPORT_BUTTON = "EXPORT_BUTTON";

    /** property name used to register select owner button in Diagram Table */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String SELECT_OWNER_BUTTON = "SELECT_OWNER";
    /**
     * Action identifier for showing or hiding columns.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String SHOW_COLUMNS = "SHOW_COLUMNS";
    /**
     * Identifier for the button that deletes the row's element from the model, unlike
     * REMOVE_FROM_TABLE_BUTTON which only removes the row.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String REMOVE_FROM_MODEL_BUTTON = "REMOVE_FROM_MODEL_BUTTON";
    /**
     * Identifier for the button that removes rows from the table only.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String REMOVE_FROM_TABLE_BUTTON = "REMOVE_FROM_TABLE_BUTTON";

    /**
     * Category grouping the actions that move rows, such as UP_BUTTON and DOWN_BUTTON.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String DATA_MOVE_ACTIONS_CATEGORY = "DATA_MOVE_ACTIONS_CATEGORY";
    /**
     * The value carries a TABLE_ prefix unlike the field name; code matching on the string must
     * use the value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String UP_BUTTON = "TABLE_UP_BUTTON";
    /**
     * The value carries a TABLE_ prefix unlike the field name; code matching on the string must
     * use the value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String DOWN_BUTTON = "TABLE_DOWN_BUTTON";
    /**
     * Identifier for the expand and suppress filter option.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String EXPAND_SUPPRESS_FILTER = "EXPAND_SUPPRESS_FILTER";
    /**
     * Value of this property should be an ActionFor() object which will be executed. Values of this constant should be
     * registered for Element objects
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String REPORT_BUTTON = "REPORT_BUTTON";
    /** A constant which can be registered as a value for Element objects which are created during default button click */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ACTION_DEFAULT_OWNER = "BUTTON_DEFAULT_OWNER";

    /**
     * Action identifier for showing detailed column names.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String SHOW_DETAILED_COLUMN_NAME_ACTION_ID = "SHOW_DETAILED_COLUMN_NAME_ACTION_ID";
    /**
     * Identifier for the option that shows icons in column headers.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String SHOW_COLUMN_ICONS = "SHOW_COLUMN_ICONS";
    /**
     * Identifier for the option that shows units next to cell values.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String SHOW_UNITS_ON_VALUES = "SHOW_UNITS_ON_VALUES";
    /** property name used to register Element, when it was deleted from Model */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ELEMENT_DELETE = "ELEMENT_DELETE";
    /**
     * Property name used when two rows swap places.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ROW_SWAP = "ROW_SWAP";
    /**
     * Property name used when rows are sorted.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String SORT_ROWS = "SORT_ROWS";
    /**
     * Identifier for the option that shows units in the column header instead of on values.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String SHOW_UNITS_ON_COLUMN = "SHOW_UNITS_ON_COLUMN";
    /**
     * Property name used when a column width changes.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String WIDTH_CHANGED = "WIDTH_CHANGED";
    /**
     * Width of the row number column, in pixels.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final int COLUMN_NR_WIDTH = 35;
    /** The default width and height for table objects in diagram */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final int DEFAULT_SIZE = 100;
    /** Name of the table stereotype */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String STEREOTYPE_DIAGRAM_TABLE = "DiagramTable";
    /**
     * Option name for showing element names with their full path.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String PROPERTY_SHOW_FULL_PATH = "showFullPath";
    /**
     * Separator string; it differs from SEPARATOR_PARTS, so values split on one must not be split
     * on the other.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String SEPARATOR = "^";
    /**
     * Separator for parts within a value that is already split on SEPARATOR.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String SEPARATOR_PARTS = "*";
    /** Message displayed when table cannot be displayed */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String TABLE_CANNOT_BE_DISPLAYED = "TABLE_CANNOT_BE_DISPLAYED";
    /**
     * Identifier for the create table action.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String CREATE_TABLE = "CreateTable";
    /**
     * Identifier for adding rows; the value says Elements while the field says ROWS.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ADD_ROWS = "AddElements";
    /**
     * Identifier for removing rows; the value says Elements while the field says ROWS.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String REMOVE_ROWS = "RemoveElements";
    /**
     * Identifier for the close table action.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String CLOSE_TABLE = "CloseTable";
    /**
     * Property name used when the column set changes; it is written in lower camel case, unlike
     * most values here.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String COLUMNS_CHANGED = "columnsChanged";
    /** The table editor tool bar can be floated out? */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String TABLE_TOOLBAR_FLOATABLE = "TABLE_TOOLBAR_FLOATABLE";
    /** The table editor tool bar can be hidden? */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String TABLE_TOOLBAR_HIDABLE = "TABLE_TOOLBAR_HIDABLE";
    /** The table editor tool bar can be re-arranged? */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String TABLE_TOOLBAR_REARRANGABLE = "TABLE_TOOLBAR_REARRANGABLE";
    /** This group of buttons contains usual Edit buttons */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String TOOLBAR_GROUP_EDIT_ID = "TOOLBAR_GROUP_EDIT";
    /** This group of buttons contains usual Edit buttons */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String TABLE_TOOLBAR_GROUP_EDIT = TablesResources.getString(TOOLBAR_GROUP_EDIT_ID);
    /** This group of buttons contains buttons used to align table */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String TOOLBAR_GROUP_LAYOUT_ID = "TOOLBAR_GROUP_LAYOUT";
    /** This group of buttons contains buttons used to align table */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String TABLE_TOOLBAR_GROUP_LAYOUT = TablesResources.getString(TOOLBAR_GROUP_LAYOUT_ID);
    /** This group of buttons contains buttons used to export to different formats and send over mail and printing */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String TOOLBAR_GROUP_PUBLISH_ID = "TOOLBAR_GROUP_PUBLISH";
    /** This group of buttons contains buttons used to export to different formats and send over mail and printing */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String TABLE_TOOLBAR_GROUP_PUBLISH = TablesResources.getString(TOOLBAR_GROUP_PUBLISH_ID);
    /** This group of buttons contains buttons used to change table specific options like the text wrapping */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String TOOLBAR_GROUP_MISC_ID = "TOOLBAR_GROUP_MISC";
    /** This group of buttons contains buttons used to change table specific options like the text wrapping */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String TABLE_TOOLBAR_GROUP_MISC = TablesResources.getString(TOOLBAR_GROUP_MISC_ID);
    /** This group of buttons contains checkboxes for "Expand" and "Suppress" options in Documentation table */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String TOOLBAR_GROUP_EXPAND_ID = "TOOLBAR_GROUP_EXPAND_ID";
    /** Short show full path button name */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String SHOW_HIDE_FULL_PATH = "SHOW_HIDE_FULL_PATH";
    /** MagicReport external plugin id */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String REPORT_PLUGIN_ID = "com.quadalin.magicdraw.magicreport";
    /** ModelBasedReport external plugin id */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String DOCUMENT_MODELER_PLUGIN_ID = "com.quadalin.magicdraw.modelbasedreport";

    /** Constants for table-specific editor options */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String OPTION_FILTER_CASE_SENSITIVE_ID = "OPTION_FILTER_CASE_SENSITIVE";
    /**
     * Option id for wildcard matching in the filter.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String OPTION_FILTER_WILDCARD_ID = "OPTION_FILTER_WILDCARD";
    /**
     * Option id for regular expression matching in the filter.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String OPTION_FILTER_REGEXP_ID = "OPTION_FILTER_REGEXP";
    /**
     * Option id for matching from the start of the text.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String OPTION_FILTER_FROM_START_ID = "OPTION_FILTER_FROM_START";
    /**
     * Option id for matching at the end of the text.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String OPTION_FILTER_FROM_END_ID = "OPTION_FILTER_FROM_END";
    /**
     * Option id holding the column indexes that the filter searches.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String OPTION_FILTER_COLUMN_INDEXES_ID = "OPTION_FILTER_COLUMN_INDEXES";
    /**
     * Option id holding the text the filter searches for.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String OPTION_FILTER_SEARCHING_TEXT_ID = "OPTION_FILTER_SEARCHING_TEXT";
    /**
     * Option id that stores whether the options panel is expanded.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String OPTION_EXPAND_OPTIONS_PANEL_ID = "OPTION_EXPAND_OPTIONS_PANEL";
    /**
     * Option id that controls whether the filter value is saved; unlike the other option ids, the
     * value has no OPTION_ prefix.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String SAVE_FILTER_VALUE_ID = "SAVE_FILTER_VALUE";
}
