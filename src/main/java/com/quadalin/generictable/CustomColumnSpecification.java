/*
 * Describes one user-defined table column: a name, an expression specification, a multiple flag
 * and a type. All four are bound to XML through JAXB, so the whole object is written as a
 * customColumns element and read back from it. Access type NONE limits binding to the annotated
 * fields, and alphabetical order fixes the property order. A column's id is never stored; it is
 * derived as a fixed prefix followed by the name. So renaming changes the id, and two
 * specifications with the same name share one id.
 */
package com.quadalin.generictable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.expressions.specification.UnionExpressionSpecification;

import javax.annotation.CheckForNull;
import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * @deprecated This is not public API.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@XmlAccessorType(XmlAccessType.NONE)
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
@XmlRootElement(name = "customColumns")
public class CustomColumnSpecification implements Cloneable {
	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static boolean isCustomColumnId(String id) {
		// A null id throws NullPointerException.
		return id.startsWith(CUSTOM_COLUMN_PREFIX);
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static String toCustomColumnId(String name) {
		// Example: the name "Cost" gives "CUSTOM_COLUMN:Cost". A null name gives
		// "CUSTOM_COLUMN:null", because string concatenation renders null that way.
		return CUSTOM_COLUMN_PREFIX + name;
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public CustomColumnSpecification() {
		// JAXB needs a no-argument constructor to create instances while reading. Because multiple
		// starts as true here, XML without a multiple attribute yields true.
		multiple = true;
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public CustomColumnSpecification(UnionExpressionSpecification expressionSpecification, String name,
									 boolean multiple, String type) {
		this.expressionSpecification = expressionSpecification;
		this.name = name;
		this.multiple = multiple;
		this.type = type;
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public String getId() {
		// Recomputed on every call from the current name, so it follows setName.
		return toCustomColumnId(getName());
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public UnionExpressionSpecification getExpressionSpecification() {
		return expressionSpecification;
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public String getName() {
		return name;
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public boolean isMultiple() {
		return multiple;
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public String getType() {
		return type;
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void setExpressionSpecification(UnionExpressionSpecification expressionSpecification) {
		this.expressionSpecification = expressionSpecification;
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void setType(@CheckForNull String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Debug text; the expression part comes from that object's own toString.
		return name + " -> " + expressionSpecification;
	}

	@Override
	public CustomColumnSpecification clone() {
		try {
			// Object.clone makes a shallow copy, so the clone shares the same
			// UnionExpressionSpecification instance with the original.
			return (CustomColumnSpecification) super.clone();
		} catch (CloneNotSupportedException e) {
			// Reaching this would need the Cloneable marker to be absent. The checked exception
			// becomes an unchecked error, so callers need no catch.
			throw new InternalError(e.getMessage());
		}
	}

	/**
	 * Written as a child element; the other three fields become attributes.
	 */
	@XmlElement
	private UnionExpressionSpecification expressionSpecification;
	@XmlAttribute
	private String name;
	@XmlAttribute
	private boolean multiple;
	@XmlAttribute
	private String type;

	/**
	 * Shared by isCustomColumnId and toCustomColumnId, which keeps the two in step.
	 */
	private static final String CUSTOM_COLUMN_PREFIX = "CUSTOM_COLUMN:";
}
