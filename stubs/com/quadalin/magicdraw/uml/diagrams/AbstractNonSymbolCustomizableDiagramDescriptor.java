/* Stand-in for the host's customizable non-symbol diagram descriptor (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.diagrams;

import com.quadalin.magicdraw.core.Feature;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.plugins.RequiredPluginInfo;
import com.quadalin.magicdraw.ui.diagrams.g;
import com.quadalin.magicdraw.ui.diagrams.i;
import com.quadalin.magicdraw.uml.symbols.RequiredFeature;
import com.quadalin.ui.ResizableIcon;
import com.quadalin.ui.ScalableImageIcon;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Namespace;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Diagram type read from a descriptor file: keeps its settings, and writes them into new diagrams
 * (applies its stereotypes; subclasses write their tagged values through setTagValue).
 */
public abstract class AbstractNonSymbolCustomizableDiagramDescriptor extends com.quadalin.magicdraw.uml.DiagramDescriptor {
    /** Turns IDs stored in tagged values into IDs of the given project (one project here, so they are kept). */
    public static class IDsProvider {
        private final Project project;

        public IDsProvider(Project project) { this.project = project; }

        public String toLocalID(String id) { return id; }
    }

    private String name;
    private String abbreviation;
    private String category;
    private String description;
    private String superType;
    private String helpID;
    private String resourceProviderID;
    private String svgIcon;
    private String smallPngIcon;
    private Integer version;
    private boolean creatable = true;
    private File descriptorFile;
    private g icons = new g();
    private Collection<i> modules = new ArrayList<>();
    private List<String> stereotypes = new ArrayList<>();
    private final Collection<String> editions = new ArrayList<>();
    private RequiredPluginInfo requiredPlugin;
    private Collection<Feature> requiredFeatures = new ArrayList<>();

    public String getDiagramTypeId() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAbbreviation() { return abbreviation; }
    public void setAbbreviation(String abbreviation) { this.abbreviation = abbreviation; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getSuperType() { return superType; }
    public void setSuperType(String superType) { this.superType = superType; }
    public String getHelpID() { return helpID; }
    public void setHelpID(String helpID) { this.helpID = helpID; }
    public String getResourceProviderID() { return resourceProviderID; }
    public void setResourceProviderID(String id) { this.resourceProviderID = id; }
    public Integer getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public boolean isCreatable() { return creatable; }
    public void setCreatable(Boolean creatable) { this.creatable = creatable == null || creatable; }
    public File getDescriptorFile() { return descriptorFile; }
    public void setDescriptorFile(File file) { this.descriptorFile = file; }
    public g getIcons() { return icons; }
    public void setIcons(g icons) { this.icons = icons; }
    public Collection<i> getModules() { return modules; }
    public void setModules(Collection<i> modules) { this.modules = modules; }
    public void setStereotypes(List<String> stereotypeIds) { this.stereotypes = stereotypeIds; }
    public Collection<String> getEditions() { return editions; }
    public void addEdition(String edition) { editions.add(edition); }
    public RequiredPluginInfo getRequiredPlugin() { return requiredPlugin; }
    public void setRequiredPlugin(RequiredPluginInfo requiredPlugin) { this.requiredPlugin = requiredPlugin; }
    public Collection<Feature> getRequiredFeatures() { return requiredFeatures; }
    public void setRequiredFeatures(Collection<Feature> features) { this.requiredFeatures = features; }
    public void setSvgIcon(String path) { this.svgIcon = path; }
    public void setSmallPngIcon(String path) { this.smallPngIcon = path; }

    public RequiredFeature getRequiredFeature() {
        return requiredPlugin == null ? null : new RequiredFeature(requiredPlugin, requiredFeatures);
    }

    public ResizableIcon getSVGIcon() { return svgIcon == null ? null : new ScalableImageIcon(getClass(), svgIcon); }

    public URL getSmallIconURL() { return smallPngIcon == null ? null : getClass().getResource(smallPngIcon); }

    /** IDs of the stereotypes applied to new diagrams of this type. */
    public List<String> getStereotypes(Project project) { return stereotypes; }

    /** Applies this type's stereotypes to a new diagram. */
    public void configureNewDiagram(Diagram diagram, Namespace context) {
        Project project = Project.getProject(diagram);
        for (String id : getStereotypes(project)) {
            Object st = project.getElementByID(id);
            if (st instanceof Stereotype && !StereotypesHelper.hasStereotype(diagram, (Stereotype) st)) {
                StereotypesHelper.addStereotype(diagram, (Stereotype) st);
            }
        }
    }

    /** Writes a value (String, Boolean, or a list of Strings or Elements) into the tag; null leaves the tag as it is. */
    protected void setTagValue(Diagram diagram, Stereotype stereotype, String tag, Object value) {
        if (value == null || stereotype == null) return;
        if (!StereotypesHelper.hasStereotype(diagram, stereotype)) StereotypesHelper.addStereotype(diagram, stereotype);
        StereotypesHelper.setStereotypePropertyValue(diagram, stereotype, tag, value);
    }

    /** The tag's values as Strings (elements by their ID); empty when the tag has none. */
    protected List<String> getTagValue(Diagram diagram, Stereotype stereotype, String tag) {
        List<String> result = new ArrayList<>();
        if (stereotype == null || !StereotypesHelper.hasStereotype(diagram, stereotype)) return result;
        for (Object v : StereotypesHelper.getStereotypePropertyValue(diagram, stereotype, tag)) {
            if (v != null) result.add(v instanceof Element ? ((Element) v).getID() : String.valueOf(v));
        }
        return result;
    }

    protected List<String> getTagValuesWithLocalIDs(Diagram diagram, Stereotype stereotype, String tag, IDsProvider ids) {
        List<String> result = new ArrayList<>();
        for (String v : getTagValue(diagram, stereotype, tag)) result.add(ids.toLocalID(v));
        return result;
    }

    protected Boolean getBooleanTagValue(Diagram diagram, Stereotype stereotype, String tag) {
        String v = getStringValue(diagram, stereotype, tag);
        return v == null ? null : Boolean.valueOf(v);
    }

    protected String getStringValue(Diagram diagram, Stereotype stereotype, String tag) {
        List<String> values = getTagValue(diagram, stereotype, tag);
        return values.isEmpty() ? null : values.get(0);
    }

    /** Element IDs out of tag values; null when there are none. */
    protected List<String> getElementIDs(List<String> values) {
        return values == null || values.isEmpty() ? null : new ArrayList<>(values);
    }
}
