/*
 * Gives JAXB, through the XmlRegistry marker, one factory method for each storage type: the
 * diagram, its nested module and module root, a reference and an icon. Each method returns a new
 * instance made with that type's no-argument constructor, and the factory keeps no state.
 */
package com.quadalin.diagramtable.custom.storage;

import com.quadalin.annotation.InternalApi;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB looks in a class marked this way for the create methods it uses to build objects of this
 * package while reading XML.
 */
@XmlRegistry
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ObjectFactory {

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public ObjectFactory() {
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public Diagram createDiagram() {
		return new Diagram();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public Diagram.Module createDiagramModule() {
		return new Diagram.Module();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public Reference createReference() {
		return new Reference();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public Icon createIcon() {
		return new Icon();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public Diagram.Module.Root createDiagramModuleRoot() {
		return new Diagram.Module.Root();
	}
}
