/*
 * Maps a diagram XML element to and from Java objects through JAXB, holding the settings of one
 * table-style diagram as lists, tri-state Boolean flags, plain strings and six attributes on the
 * root tag. JAXB reads and writes the fields directly, so the getters and setters are only the
 * Java-side view of the same state, and their fallbacks never reach the XML. List-valued
 * properties have no setters: each list getter creates an empty ArrayList on first use and returns
 * that live list for callers to fill or edit in place. The nested Module and Root types describe
 * module children, each with name and location attributes and a list of root entries identified by
 * id.
 */
package com.quadalin.diagramtable.custom.storage;

import com.quadalin.annotation.InternalApi;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder array fixes the order in which child elements are written, from stereotype first
 * to description last. JAXB rejects the class when the context is built if a mapped element field
 * is missing from this list, or if a listed name has no matching field, so any new element field
 * must be added here as well. Attribute fields such as version and type are left out because
 * propOrder governs only elements. The empty XmlType name makes the type anonymous, bound only
 * through the diagram root element.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "stereotype",
    "edition",
    "requiredPlugin",
    "resourceProviderID",
    "helpID",
    "icon",
    "module",
    "contextElement",
    "rowsOrder",
    "showColumnIcons",
    "additionalElements",
    "customColumns",
    "wrapText",
    "limitRowHeight",
    "displayMode",
    "showScopeAsRoot",
    "showElementsNumber",
    "excludedElements",
    "expandedRows",
    "query",
    "scope",
    "typesIncludeSubtypes",
    "columnIds",
    "rowElementType",
    "rowFilters",
    "showDetailedColumnName",
    "columnElements",
    "columnWidth",
    "defaultRowElementsOwner",
    "hideColumns",
    "rowElements",
    "showFullPath",
    "sort",
    "legends",
    "options",
    "creatable",
    "showScope",
    "showFilter",
    "showElementType",
    "description"
})
@XmlRootElement(name = "diagram")
public class Diagram {

    // Each Reference in this list becomes one repeated stereotype element. Under field access, a
    // null field and an empty list both produce no element on output.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<Reference> stereotype;
    // Repeated string elements kept in document order; reading and writing preserve that order and
    // any duplicates.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<String> edition;
    // Repeated string elements, handled like edition; no check is made on the values.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<String> requiredPlugin;
    // Single optional element. Null means the element is absent, and setting it back to null drops
    // it from the next write.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected String resourceProviderID;
    // Single optional string element with the same null-means-absent rule as resourceProviderID.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected String helpID;
    // Repeated icon elements whose content is decided by the Icon type's own mapping.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<Icon> icon;
    // Repeated module elements, each bound to the nested Module class below.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<Module> module;
    // Holds one Reference, not a list, which is why this property has a setter while the list
    // properties do not.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected Reference contextElement;
    // Stored as one string; this class gives it no structure and does not parse it.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected String rowsOrder;
    // A boxed Boolean, so three states exist: true, false and null for an absent element. The
    // declared default of true belongs to the element mapping only; isShowColumnIcons returns
    // null, not true, while the field is unset, so callers must decide what null means.
    @XmlElement(defaultValue = "true")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected Boolean showColumnIcons;
    // Repeated Reference elements, created lazily by getAdditionalElements like the other lists.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<Reference> additionalElements;
    // Repeated string elements, created lazily by getCustomColumns.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<String> customColumns;
    // Tri-state like showColumnIcons, with a declared default of false that the getter does not
    // apply.
    @XmlElement(defaultValue = "false")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected Boolean wrapText;
    // Tri-state with a declared default of false; isLimitRowHeight returns null while unset.
    @XmlElement(defaultValue = "false")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected Boolean limitRowHeight;
    // One optional string element; no set of allowed values is enforced here.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected String displayMode;
    // Tri-state flag with a declared default of false.
    @XmlElement(defaultValue = "false")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected Boolean showScopeAsRoot;
    // Tri-state flag with a declared default of false.
    @XmlElement(defaultValue = "false")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected Boolean showElementsNumber;
    // Repeated Reference elements, created lazily by getExcludedElements.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<Reference> excludedElements;
    // Kept as a single string rather than a list; any inner format of the text is left to the code
    // that reads it.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected String expandedRows;
    // Repeated string elements, one per list entry.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<String> query;
    // Repeated Reference elements, created lazily by getScope.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<Reference> scope;
    // Tri-state flag with a declared default of false.
    @XmlElement(defaultValue = "false")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected Boolean typesIncludeSubtypes;
    // Repeated string elements; order in the list is the order written.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<String> columnIds;
    // Despite the singular name this is a list, so several rowElementType elements may appear.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<Reference> rowElementType;
    // Repeated string elements, created lazily by getRowFilters.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<String> rowFilters;
    // Tri-state flag with a declared default of false.
    @XmlElement(defaultValue = "false")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected Boolean showDetailedColumnName;
    // Repeated string elements, not references, unlike the reference lists such as scope.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<String> columnElements;
    // Widths are stored as strings, one element per entry; nothing in this class parses or checks
    // them against columnIds.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<String> columnWidth;
    // A list of Reference values even though the name reads as one owner.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<Reference> defaultRowElementsOwner;
    // Repeated string elements, created lazily by getHideColumns.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<String> hideColumns;
    // Repeated string elements, created lazily by getRowElements.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<String> rowElements;
    // Tri-state flag with a declared default of false.
    @XmlElement(defaultValue = "false")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected Boolean showFullPath;
    // Repeated string elements; any meaning of their order is left to the reader of the list.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<String> sort;
    // Repeated Reference elements, created lazily by getLegends.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<Reference> legends;
    // Repeated string elements, created lazily by getOptions.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected List<String> options;
    // Tri-state flag whose declared default is true; isCreatable still returns null while unset.
    @XmlElement(defaultValue = "true")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected Boolean creatable;
    // Tri-state flag with a declared default of true.
    @XmlElement(defaultValue = "true")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected Boolean showScope;
    // Tri-state flag with a declared default of true.
    @XmlElement(defaultValue = "true")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected Boolean showFilter;
    // Tri-state flag with a declared default of true.
    @XmlElement(defaultValue = "true")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected Boolean showElementType;
    // Mapped as an attribute of the diagram tag. When the attribute is absent the field stays null
    // and no attribute is written back, even though getVersion reports 1.
    @XmlAttribute(name = "version")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected Integer version;
    // Attribute field; null when absent and then omitted on output.
    @XmlAttribute(name = "type")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected String type;
    // Attribute field with the same null-means-absent rule.
    @XmlAttribute(name = "baseType")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected String baseType;
    // Attribute field, read and written as plain text.
    @XmlAttribute(name = "abbreviation")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected String abbreviation;
    // Attribute field, read and written as plain text.
    @XmlAttribute(name = "category")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected String category;
    // Attribute field, read and written as plain text.
    @XmlAttribute(name = "metaType")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected String metaType;
    // Declared after the attribute fields, but listed last in propOrder, so it is written after
    // every other child element.
    @XmlElement()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated()
    protected String description;

    // JAXB needs this public no-argument constructor to create instances while unmarshalling; it
    // leaves every field null, so all lists start unallocated and all flags start unset.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Diagram() {
        super();
    }

    // Creates the list on first call and stores it in the field, so later calls and later
    // marshalling see the same instance. For example, on a fresh object getStereotype().add(r)
    // makes exactly one stereotype element appear on output. With no setter, replacing the content
    // means clear() followed by addAll().
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<Reference> getStereotype() {
        if (stereotype == null) {
            stereotype = new ArrayList<Reference>();
        }
        return this.stereotype;
    }

    // Same lazy pattern as getStereotype: the returned list is live, and edits to it change what
    // is written.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<String> getEdition() {
        if (edition == null) {
            edition = new ArrayList<String>();
        }
        return this.edition;
    }

    // Lazily creates and returns the live list, never null.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<String> getRequiredPlugin() {
        if (requiredPlugin == null) {
            requiredPlugin = new ArrayList<String>();
        }
        return this.requiredPlugin;
    }

    // Returns the raw field, so the result is null when the element was absent or never set.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public String getResourceProviderID() {
        return resourceProviderID;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setResourceProviderID(String value) {
        this.resourceProviderID = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public String getHelpID() {
        return helpID;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setHelpID(String value) {
        this.helpID = value;
    }

    // Lazily creates the icon list; the same instance is returned on every later call.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<Icon> getIcon() {
        if (icon == null) {
            icon = new ArrayList<Icon>();
        }
        return this.icon;
    }

    // Returns the live module list, allocating an empty one first if unmarshalling found no module
    // elements.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<Module> getModule() {
        if (module == null) {
            module = new ArrayList<Module>();
        }
        return this.module;
    }

    // Returns null when no context element was read or set.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Reference getContextElement() {
        return contextElement;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setContextElement(Reference value) {
        this.contextElement = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public String getRowsOrder() {
        return rowsOrder;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setRowsOrder(String value) {
        this.rowsOrder = value;
    }

    // Returns the raw field, which is null whenever the element was absent or never set; unboxing
    // it straight into a boolean would throw NullPointerException in that case.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Boolean isShowColumnIcons() {
        return showColumnIcons;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setShowColumnIcons(Boolean value) {
        this.showColumnIcons = value;
    }

    // Lazily creates and returns the live list; callers add references to it directly.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<Reference> getAdditionalElements() {
        if (additionalElements == null) {
            additionalElements = new ArrayList<Reference>();
        }
        return this.additionalElements;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<String> getCustomColumns() {
        if (customColumns == null) {
            customColumns = new ArrayList<String>();
        }
        return this.customColumns;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public String getDisplayMode() {
        return displayMode;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setDisplayMode(String value) {
        this.displayMode = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Boolean isShowScopeAsRoot() {
        return showScopeAsRoot;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setShowScopeAsRoot(Boolean value) {
        this.showScopeAsRoot = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Boolean isShowElementsNumber() {
        return showElementsNumber;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setShowElementsNumber(Boolean value) {
        this.showElementsNumber = value;
    }

    // Lazily creates the list; an empty result and an absent element look the same to callers.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<Reference> getExcludedElements() {
        if (excludedElements == null) {
            excludedElements = new ArrayList<Reference>();
        }
        return this.excludedElements;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public String getExpandedRows() {
        return expandedRows;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setExpandedRows(String value) {
        this.expandedRows = value;
    }

    // Returns the live query list, allocating it on first use.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<String> getQuery() {
        if (query == null) {
            query = new ArrayList<String>();
        }
        return this.query;
    }

    // Returns the live scope list, allocating it on first use.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<Reference> getScope() {
        if (scope == null) {
            scope = new ArrayList<Reference>();
        }
        return this.scope;
    }

    // May return null; see isShowColumnIcons for the unboxing risk.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Boolean isTypesIncludeSubtypes() {
        return typesIncludeSubtypes;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setTypesIncludeSubtypes(Boolean value) {
        this.typesIncludeSubtypes = value;
    }

    // Returns the live list of column ids, allocating it on first use.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<String> getColumnIds() {
        if (columnIds == null) {
            columnIds = new ArrayList<String>();
        }
        return this.columnIds;
    }

    // Returns the live list, allocating it on first use.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<Reference> getRowElementType() {
        if (rowElementType == null) {
            rowElementType = new ArrayList<Reference>();
        }
        return this.rowElementType;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<String> getRowFilters() {
        if (rowFilters == null) {
            rowFilters = new ArrayList<String>();
        }
        return this.rowFilters;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Boolean isShowDetailedColumnName() {
        return showDetailedColumnName;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setShowDetailedColumnName(Boolean value) {
        this.showDetailedColumnName = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<String> getColumnElements() {
        if (columnElements == null) {
            columnElements = new ArrayList<String>();
        }
        return this.columnElements;
    }

    // Returns the live list of width strings; entries are not matched to columns here.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<String> getColumnWidth() {
        if (columnWidth == null) {
            columnWidth = new ArrayList<String>();
        }
        return this.columnWidth;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<Reference> getDefaultRowElementsOwner() {
        if (defaultRowElementsOwner == null) {
            defaultRowElementsOwner = new ArrayList<Reference>();
        }
        return this.defaultRowElementsOwner;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<String> getHideColumns() {
        if (hideColumns == null) {
            hideColumns = new ArrayList<String>();
        }
        return this.hideColumns;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<String> getRowElements() {
        if (rowElements == null) {
            rowElements = new ArrayList<String>();
        }
        return this.rowElements;
    }

    // May return null while the flag is unset.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Boolean isShowFullPath() {
        return showFullPath;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setShowFullPath(Boolean value) {
        this.showFullPath = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<String> getSort() {
        if (sort == null) {
            sort = new ArrayList<String>();
        }
        return this.sort;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<Reference> getLegends() {
        if (legends == null) {
            legends = new ArrayList<Reference>();
        }
        return this.legends;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<String> getOptions() {
        if (options == null) {
            options = new ArrayList<String>();
        }
        return this.options;
    }

    // May return null even though the declared default is true.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Boolean isCreatable() {
        return creatable;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setCreatable(Boolean value) {
        this.creatable = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Boolean isShowScope() {
        return showScope;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setShowScope(Boolean value) {
        this.showScope = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Boolean isShowFilter() {
        return showFilter;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setShowFilter(Boolean value) {
        this.showFilter = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Boolean isShowElementType() {
        return showElementType;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setShowElementType(Boolean value) {
        this.showElementType = value;
    }

    // Falls back to 1 when the attribute was never read or set: no version attribute gives 1, and
    // version="3" gives 3. Because the return type is a primitive int, the null case has to be
    // handled here before unboxing.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public int getVersion() {
        if (version == null) {
            return 1;
        }
        else {
            return version;
        }
    }

    // Accepts null, which clears the stored attribute, so getVersion falls back to 1 and a later
    // write omits the attribute.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setVersion(Integer value) {
        this.version = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public String getType() {
        return type;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setType(String value) {
        this.type = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public String getBaseType() {
        return baseType;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setBaseType(String value) {
        this.baseType = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public String getAbbreviation() {
        return abbreviation;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setAbbreviation(String value) {
        this.abbreviation = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public String getCategory() {
        return category;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setCategory(String value) {
        this.category = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public String getMetaType() {
        return metaType;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setMetaType(String value) {
        this.metaType = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public String getDescription() {
        return description;
    }

    // The parameter may be null; passing null clears the description so that no description
    // element is written.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setDescription(@CheckForNull String value) {
        this.description = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Boolean isWrapText() {
        return wrapText;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setWrapText(Boolean value) {
        this.wrapText = value;
    }

    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Boolean isLimitRowHeight() {
        return limitRowHeight;
    }

    // The parameter shares the field's name, so this. is needed to assign the field rather than
    // the parameter.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setLimitRowHeight(Boolean limitRowHeight) {
        this.limitRowHeight = limitRowHeight;
    }

    // Binds each module child of the diagram, with a required name attribute, an optional location
    // attribute and a list of root elements in that order.
    @Deprecated()
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "root"
    })
    public static class Module {

        @XmlElement()
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated()
        protected List<Root> root;
        // Marked required for the mapping, but the getter still returns null when the attribute
        // was not supplied, because this class adds no check of its own.
        @XmlAttribute(name = "name", required = true)
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated()
        protected String name;
        // Optional attribute; null when absent and omitted on output.
        @XmlAttribute(name = "location")
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated()
        protected String location;

        // Public no-argument constructor for JAXB; all three fields start null.
        @Deprecated()
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        public Module() {
            super();
        }

        // Lazily creates and returns the live list of roots, so callers add Root objects to it
        // directly.
        @Deprecated()
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        public List<Root> getRoot() {
            if (root == null) {
                root = new ArrayList<Root>();
            }
            return this.root;
        }

        @Deprecated()
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        public String getName() {
            return name;
        }

        @Deprecated()
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        public void setName(String value) {
            this.name = value;
        }

        @Deprecated()
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        public String getLocation() {
            return location;
        }

        @Deprecated()
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        public void setLocation(String value) {
            this.location = value;
        }

        // Carries only the id attribute of a root element under a module and has no element
        // content.
        @Deprecated()
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Root {

            /**
             * Required attribute that identifies the root entry; null here means it was not
             * supplied.
             */
            @XmlAttribute(name = "id", required = true)
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated()
            protected String id;

            /**
             * Public no-argument constructor for JAXB; id starts null.
             */
            @Deprecated()
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            public Root() {
                super();
            }

            /**
             * Returns the raw id, possibly null.
             */
            @Deprecated()
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            public String getId() {
                return id;
            }

            @Deprecated()
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            public void setId(String value) {
                this.id = value;
            }
        }
    }
}
