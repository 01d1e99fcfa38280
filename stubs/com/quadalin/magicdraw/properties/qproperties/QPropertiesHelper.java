/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.qproperties;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

/**
 * Column/property ID scheme of Q properties: {@code "QPROPERTY:" + type + ":" + realName}, where type is
 * {@link #ELEMENT} for features of the element itself and {@link #STEREOTYPE_TAGS} for tagged values.
 * The real name of a tag is {@code [profile "::"] stereotype "::" tag}.
 */
public final class QPropertiesHelper
{
    public static final String PREFIX = "QPROPERTY:";
    public static final String ELEMENT = "Element";
    public static final String STEREOTYPE_TAGS = "stereotypeTags";
    private static final String SEP = "::";
    private static final String SUPPORT_NULL = "SUPPORT_NULL_VALUE";
    private static final String FORCE_MULTILINE = "FORCE_MULTILINE";
    private static final String SUPPORT_HTML = "SUPPORT_HTML";

    private QPropertiesHelper() { }

    public static String getQPropertyName(String realName, String type) { return PREFIX + type + ":" + realName; }

    public static String getElementQPropertyName(String realName) { return getQPropertyName(realName, ELEMENT); }

    public static boolean isQProperty(String id) { return id != null && id.startsWith(PREFIX) && id.indexOf(':', PREFIX.length()) > 0; }

    public static String getTypeOfProperty(String id)
    {
        return isQProperty(id) ? id.substring(PREFIX.length(), id.indexOf(':', PREFIX.length())) : null;
    }

    public static String getRealPropertyName(String id)
    {
        return isQProperty(id) ? id.substring(id.indexOf(':', PREFIX.length()) + 1) : id;
    }

    public static boolean isElementProperty(String id) { return ELEMENT.equals(getTypeOfProperty(id)); }

    public static boolean isStereotypeTagProperty(String id) { return STEREOTYPE_TAGS.equals(getTypeOfProperty(id)); }

    public static String getPropertyTypeTranslation(String type) { return type; }

    public static String getStereotypeTagPropertyID(Stereotype stereotype, String tagName, boolean useProfileName)
    {
        String profile = useProfileName && stereotype.getProfile() != null ? stereotype.getProfile().getName() + SEP : "";
        return profile + stereotype.getName() + SEP + tagName;
    }

    /** Tag name from a tag ID or a whole tag column ID. */
    public static String getStereotypeTagPropertyName(String id)
    {
        String real = getRealPropertyName(id);
        int i = real.lastIndexOf(SEP);
        return i < 0 ? real : real.substring(i + SEP.length());
    }

    /** Stereotype name from a tag ID or a whole tag column ID. */
    public static String getStereotypeTagStereotypeName(String id)
    {
        String real = getRealPropertyName(id);
        int i = real.lastIndexOf(SEP);
        if (i < 0) return null;
        String head = real.substring(0, i);
        int j = head.lastIndexOf(SEP);
        return j < 0 ? head : head.substring(j + SEP.length());
    }

    /** Profile name from a tag ID, or null when the ID has none. */
    public static String getStereotypeTagProfileName(String id)
    {
        String real = getRealPropertyName(id);
        int i = real.lastIndexOf(SEP);
        int j = i < 0 ? -1 : real.lastIndexOf(SEP, i - 1);
        return j < 0 ? null : real.substring(0, j);
    }

    /** The tag definition named by a tag ID (or tag column ID), or null when it is not in the project. */
    public static com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property getStereotypeTag(String id, Project project)
    {
        String stereotypeName = getStereotypeTagStereotypeName(id);
        if (stereotypeName == null || project == null) return null;
        String profile = getStereotypeTagProfileName(id);
        Stereotype stereotype = profile != null ? StereotypesHelper.getStereotype(project, stereotypeName, profile)
                : StereotypesHelper.getStereotype(project, stereotypeName);
        return stereotype == null ? null : StereotypesHelper.getPropertyByName(stereotype, getStereotypeTagPropertyName(id));
    }

    public static boolean isSupportNullValue(Property property) { return Boolean.TRUE.equals(property.getAdditionalProperty(SUPPORT_NULL)); }

    public static void setSupportNullValue(Property property, boolean support) { property.setAdditionalProperty(SUPPORT_NULL, support); }

    public static void setForceMultiLine(Property property, boolean force) { property.setAdditionalProperty(FORCE_MULTILINE, force); }

    public static void setSupportHtml(Property property, boolean support) { property.setAdditionalProperty(SUPPORT_HTML, support); }
}
