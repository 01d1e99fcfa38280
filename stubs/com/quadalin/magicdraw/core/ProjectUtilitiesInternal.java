/* Stand-in for the host's internal project utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core;

import com.quadalin.ci.persistence.IAttachedProject;
import com.quadalin.ci.persistence.spi.decomposition.IProjectDecompositionManager;

public class ProjectUtilitiesInternal {
    public static IProjectDecompositionManager getDecompositionManager(PrimaryProject project) {
        return project == null ? null : project.getService(IProjectDecompositionManager.class);
    }

    /** Used projects are always loaded in the stand-in. */
    public static boolean isLoaded(IAttachedProject project) { return true; }
}
