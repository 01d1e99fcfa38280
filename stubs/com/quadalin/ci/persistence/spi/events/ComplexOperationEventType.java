/* Stand-in for the host's complex operation event type (not the real host API): written from the plug-in's calls. */
package com.quadalin.ci.persistence.spi.events;

public enum ComplexOperationEventType {
    UPDATE
}
