package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;

/**
 * <p class="caution"><strong>
 * This class is not part of the public API and new releases of MagicDraw can include
 * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
 */
@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
@Deprecated
public class DiagramStereotype
{
    /**
     * <p class="caution"><strong>
     * This class is not part of the public API and new releases of MagicDraw can include
     * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
     */
    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    public DiagramStereotype(String stereotypeName, String profileName)
    {
        // Both names are kept exactly as given; no null check or trimming is done, so a null name
        // passes through to the getters unchanged.
        this.mStereotypeName = stereotypeName;
        this.mProfileName = profileName;
    }

    /**
     * <p class="caution"><strong>
     * This class is not part of the public API and new releases of MagicDraw can include
     * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
     */
    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    public String getStereotypeName()
    {
        // Returns whatever the constructor received, which may be null.
        return mStereotypeName;
    }

    /**
     * <p class="caution"><strong>
     * This class is not part of the public API and new releases of MagicDraw can include
     * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
     */
    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    public String getProfileName()
    {
        return mProfileName;
    }

    /**
     * Both fields are set only by the constructor, and there are no setters, so a value stays
     * fixed for the object's lifetime.
     */
    private String mStereotypeName;
    private String mProfileName;
}
