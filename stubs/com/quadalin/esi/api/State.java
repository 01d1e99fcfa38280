/* Stand-in for the host's server object state (not the real host API): written from the plug-in's calls. */
package com.quadalin.esi.api;

public enum State {
    LOCAL, GONE
}
