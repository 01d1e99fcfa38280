/* Stand-in for the host's utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.utils;

public class StateChangeHandler {
    /** How much a change dirties a project. */
    public enum DirtyType { SOFT_DIRTY, HARD_DIRTY }
}
