package com.quadalin.diagramtable.custom.storage;

import com.quadalin.annotation.InternalApi;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * JAXB binding for an icon element: the raw image bytes are the element text, and type, size and
 * filename are attributes. FIELD access means the fields, not the getters, are what get
 * marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Icon", propOrder = {"value"})
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class Icon {

	// Written as hexBinary text, so each byte becomes two hex digits; a 3-byte array is written as
	// six characters. A null array writes no element text.
	@XmlValue
	@XmlJavaTypeAdapter(HexBinaryAdapter.class)
	@XmlSchemaType(name = "hexBinary")
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected byte[] value;
	/**
	 * 
	 * @return possible object is
	 *         {@link String }
	 */
	@XmlAttribute(name = "type")
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected String type;

	/**
	 * 
	 * @return possible object is
	 *         {@link BigInteger }
	 */
	@XmlAttribute(name = "size")
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected BigInteger size;

	/**
	 *
	 * @return possible object is
	 *         {@link String }
	 */
	@XmlAttribute(name = "filename")
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected String filename;

	/**
	 * Creates a new instance of {@link Icon }
	 *
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public Icon() {
	}

	/**
	 * 
	 * @return hexBinary value
	 * */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public byte[] getValue() {
		// Returns the stored array itself, so changes by the caller change this icon.
		return value;
	}

	/**
	 *
	 * @param value hexBinary value
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setValue(byte[] value) {
		// Keeps the given array without copying it; null clears the element text.
		this.value = value;
	}

	/**
	 *
	 * @return possible object is
	 *         {@link String }
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public String getType() {
		return type;
	}

	/**
	 *
	 * @param value allowed object is
	 *        {@link String }
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setType(String value) {
		this.type = value;
	}

	/**
	 *
	 * @return possible object is
	 *         {@link BigInteger }
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public BigInteger getSize() {
		// Null when the size attribute was absent from the read XML.
		return size;
	}

	/**
	 *
	 * @param value allowed object is
	 *        {@link BigInteger }
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setSize(BigInteger value) {
		this.size = value;
	}

	/**
	 *
	 * @return possible object is
	 *         {@link String }
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public String getFilename() {
		return filename;
	}

	/**
	 *
	 * @param value allowed object is
	 *        {@link String }
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void setFilename(String value) {
		this.filename = value;
	}

}
