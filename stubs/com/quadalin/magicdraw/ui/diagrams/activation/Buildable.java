/* Stand-in for the host's buildable non-symbol diagram entity (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams.activation;

/** A diagram content that is built from the model; it is marked dirty on changes and rebuilt when needed. */
public interface Buildable {
    void build();

    /** Builds only when marked dirty. */
    void buildIfDirty();

    void setBuildState(DirtyType state);

    void addBuildStateUpdateListener(BuildStateUpdateListener listener);

    void removeBuildStateUpdateListener(BuildStateUpdateListener listener);
}
