/*
 * Static factory for off-screen FakePanel instances: createPanel passes the diagram presentation
 * element on to the package-private FakePanel constructor.
 */
package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;

/**
 * Makes {@link FakePanel}s; call on the event dispatch thread.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public final class FakePanelFactory
{
    /**
     * Holds only a static method; no instances.
     */
    private FakePanelFactory()
    {
    }

    public static FakePanel createPanel(DiagramPresentationElement diagram)
    {
        return new FakePanel(diagram);
    }
}
