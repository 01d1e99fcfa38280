/*
 * Turns CustomColumnSpecification objects into formatted XML strings and back, using one JAXB
 * context built at class load over two packages. Each thread gets its own marshaller and
 * unmarshaller from a ThreadLocal, created on its first get, since JAXB does not require these to
 * be thread-safe. load reads through a StAX reader and reports every JAXB or stream failure as
 * ExpressionException. save returns the XML text and lets JAXBException propagate.
 */
package com.quadalin.generictable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.derivedproperty.ExpressionException;
import com.quadalin.magicdraw.expressions.specification.UnionExpressionSpecification;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.annotation.CheckForNull;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

/**
 * @deprecated This is not public API.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class CustomColumnSpecificationPersistence {
	private static JAXBContext context;
	static {
		try {
			// The context path joins both package names with a colon so JAXB binds the classes of
			// each. If creation fails, the error is only printed and context remains null.
			context = JAXBContext.newInstance(UnionExpressionSpecification.class.getPackage().getName()
					+ ":" + CustomColumnSpecification.class.getPackage().getName());
		} catch (JAXBException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static final ThreadLocal<Unmarshaller> unMarshallerThreadLocal = new ThreadLocal<Unmarshaller>() {
		@Override
		@CheckForNull
		protected Unmarshaller initialValue() {
			try {
				return context.createUnmarshaller();
			} catch (JAXBException e) {
				e.printStackTrace();
			}
			return null;
		}
	};

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static final ThreadLocal<Marshaller> marshallerThreadLocal = new ThreadLocal<Marshaller>() {
		@Override
		@CheckForNull
		protected Marshaller initialValue() {
			try {
				return context.createMarshaller();
			} catch (JAXBException e) {
				e.printStackTrace();
			}
			return null;
		}
	};

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@CheckForNull
	public static CustomColumnSpecification load(String source) throws ExpressionException {
		try (StringReader stringReader = new StringReader(source)) {
			// parse without DTDs or external entities
			XMLInputFactory inputFactory = XMLInputFactory.newFactory();
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			// The cast expects the root element to map to CustomColumnSpecification. Any other
			// root type throws ClassCastException, which is not wrapped.
			Object object = unMarshallerThreadLocal.get().unmarshal(inputFactory.createXMLStreamReader(stringReader));
			return (CustomColumnSpecification) object;
		} catch (JAXBException e) {
			throw new ExpressionException(e);
		} catch (XMLStreamException e) {
			// Stream errors are first wrapped in JAXBException, so both failure kinds reach
			// callers as ExpressionException around a JAXBException.
			throw new ExpressionException(new JAXBException(e));
		}
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static String save(CustomColumnSpecification specification) throws JAXBException, IOException {
		try (StringWriter stringWriter = new StringWriter()) {
			// The same marshaller is reused for every save on this thread.
			Marshaller marshaller = marshallerThreadLocal.get();
			// Set on each call; it makes the output indented, multi-line XML.
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			marshaller.marshal(specification, stringWriter);
			return stringWriter.toString();
		}
	}
}
