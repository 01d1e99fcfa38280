/* Stand-in for the host's build dirty type (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams.activation;

public enum DirtyType {
    NOT_DIRTY, DIRTY_SOFT, DIRTY_HARD
}
