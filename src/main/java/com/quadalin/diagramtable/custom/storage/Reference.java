package com.quadalin.diagramtable.custom.storage;

import com.quadalin.annotation.InternalApi;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for a reference element that holds only an id attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reference")
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class Reference {

	/**
	 * Marked required in the schema; on reading, a missing id still leaves this field null, so
	 * callers should check it.
	 */
	@XmlAttribute(name = "id", required = true)
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
	protected String id;

	/**
	 * Creates a new instance of {@link Reference }
	 */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
	public Reference() {
	}

	/**
	 * Gets the value of the id property.
	 *
	 * @return possible object is
	 *         {@link String }
	 */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getId() {
		return id;
	}

	/**
	 * @param value allowed object is
	 *              {@link String }
	 */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setId(String value) {
		this.id = value;
	}

}
