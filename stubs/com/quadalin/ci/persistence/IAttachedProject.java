/* Stand-in for the host's attached (used) project (not the real host API): written from the plug-in's calls. */
package com.quadalin.ci.persistence;

public interface IAttachedProject {
    String getName();
}
