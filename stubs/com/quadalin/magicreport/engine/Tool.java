/* Stand-in for the host's report engine (not the real host API): written from the plug-in's calls. It produces no report file: it keeps the templates registered with it and records each generation asked for. */
package com.quadalin.magicreport.engine;

import java.io.Serializable;

/** Base of the helper objects a report template calls into. */
public class Tool implements Serializable {
    private static final long serialVersionUID = 1L;
}
