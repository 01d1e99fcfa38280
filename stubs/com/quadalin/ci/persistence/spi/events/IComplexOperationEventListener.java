/* Stand-in for the host's complex operation event listener (not the real host API): written from the plug-in's calls. */
package com.quadalin.ci.persistence.spi.events;

public interface IComplexOperationEventListener {
    void preOperation(IComplexOperationEvent event);
    void postOperation(IComplexOperationEvent event);
    void failedOperation(IComplexOperationEvent event);
}
