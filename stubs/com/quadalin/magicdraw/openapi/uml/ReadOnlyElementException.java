/* Stand-in for the host's open model API (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.openapi.uml;

public class ReadOnlyElementException extends Exception {
    public ReadOnlyElementException(String message) { super(message); }
}
