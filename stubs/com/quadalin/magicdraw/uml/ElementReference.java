/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.impl.ModelRepository;

/** Refers to an element by ID in its repository; get() is null once the element is removed. */
public class ElementReference<T extends Element> {
    private final ModelRepository repository;
    private final String id;
    private final Class<T> type;

    private ElementReference(ModelRepository repository, String id, Class<T> type) {
        this.repository = repository;
        this.id = id;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Element> ElementReference<T> createReference(T element) {
        return new ElementReference<>(ModelRepository.of(element), element.getID(), (Class<T>) element.getClass());
    }

    public T get() {
        Element e = repository.getElementByID(id);
        return type.isInstance(e) ? type.cast(e) : null;
    }
}
