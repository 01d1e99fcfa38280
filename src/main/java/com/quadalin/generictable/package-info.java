/**
 * Binds this package's JAXB types to the given XML namespace, with qualified element names.
 */
@XmlSchema(namespace = "http://www.quadalin.com/schemas/MagicDraw/diagramtable/columns", elementFormDefault = XmlNsForm.QUALIFIED)
package com.quadalin.generictable;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
