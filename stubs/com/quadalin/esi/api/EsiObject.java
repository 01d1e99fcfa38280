/* Stand-in for the host's server object (not the real host API): written from the plug-in's calls. */
package com.quadalin.esi.api;

public interface EsiObject {
    State esiState();
}
