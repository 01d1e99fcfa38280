/* Stand-in for the host's model sessions and synchronisers (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.transaction;

public class RollbackException extends RuntimeException {
    public RollbackException(String message, Throwable cause) { super(message, cause); }
}
