/* Stand-in for the host's JAXB helper (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.jaxb;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/** A JAXB context for a package, loaded through the given class loader. */
public class JaxbUnMarshall {
    private final JAXBContext context;

    public JaxbUnMarshall(String contextPath, ClassLoader loader) throws JAXBException {
        context = JAXBContext.newInstance(contextPath, loader);
    }

    public Unmarshaller getUnMarshaller() throws JAXBException { return context.createUnmarshaller(); }
}
