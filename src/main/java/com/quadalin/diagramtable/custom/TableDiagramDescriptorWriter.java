/*
 * Writes a TableDiagramDescriptor back to its descriptor file as formatted XML, mirroring the
 * reader. save builds a Diagram through an ObjectFactory, marks its meta type, fills the general
 * and then the table properties, and marshals the result to descriptor.getDescriptorFile().
 * Optional values that are null are left out, and list properties are appended to the Diagram's
 * own lists. Icons, modules and references are turned into storage elements one by one, in the
 * form the reader parses back.
 */
package com.quadalin.diagramtable.custom;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.TableDiagramDescriptor;
import com.quadalin.diagramtable.custom.storage.Diagram;
import com.quadalin.diagramtable.custom.storage.Icon;
import com.quadalin.diagramtable.custom.storage.ObjectFactory;
import com.quadalin.diagramtable.custom.storage.Reference;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.ui.diagrams.g;
import com.quadalin.magicdraw.ui.diagrams.h;
import com.quadalin.magicdraw.ui.diagrams.i;
import com.quadalin.magicdraw.uml.symbols.RequiredFeature;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableDiagramDescriptorWriter
{
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public TableDiagramDescriptorWriter()
	{
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static void save(TableDiagramDescriptor tableDiagramDescriptor) throws Exception
	{
		// One factory creates the Diagram and every nested Reference, Icon and Module element for
		// this save.
		ObjectFactory factory = new ObjectFactory();
		Diagram diagram = factory.createDiagram();
		diagram.setMetaType("DiagramTable");
		setGeneralProperties(diagram, tableDiagramDescriptor, factory);
		setTableDiagramProperties(diagram, tableDiagramDescriptor, factory);
		write(diagram, tableDiagramDescriptor.getDescriptorFile());
	}

	private static void setGeneralProperties(Diagram diag, TableDiagramDescriptor descr, ObjectFactory factory)
	{
		// The type id is written as the type, which the reader reads back as the name; a file
		// written without a type is read back as null.
		diag.setType(descr.getDiagramTypeId());
		diag.setBaseType(descr.getSuperType());
		// Abbreviation, empty or null category, and resource provider id are omitted rather than
		// written as empty values.
		if (descr.getAbbreviation() != null)
		{
			diag.setAbbreviation(descr.getAbbreviation());
		}

		String category = descr.getCategory();
		if (category != null && !category.isEmpty())
		{
			diag.setCategory(category);
		}
		diag.setVersion(descr.getVersion());
		String rpID = descr.getResourceProviderID();
		if (rpID != null)
		{
			diag.setResourceProviderID(rpID);
		}

		// The Diagram's icon list is filled in place with the icons built by createIcons.
		diag.getIcon().addAll(createIcons(factory, descr.getIcons()));
		addModules(diag, descr, factory);
		// The stereotypes are requested in the context of the current project before being written
		// as references.
		addReferences(diag.getStereotype(),  descr.getStereotypes(Application.getInstance().getProject()), factory);
		addStrings(diag.getEdition(), descr.getEditions());

		RequiredFeature requiredFeature = descr.getRequiredFeature();
		if(requiredFeature != null)
		{
			// At most one required plugin entry is written, and the reader uses the first entry.
			diag.getRequiredPlugin().add(requiredFeature.getExternalizableString());
		}
		diag.setHelpID(descr.getHelpID());
		diag.setCreatable(descr.isCreatable());
	}

	private static void setTableDiagramProperties(Diagram diag, TableDiagramDescriptor descr, ObjectFactory factory)
	{
		Reference dataElem = null;
		String defaultContextElementId = descr.getContextElement();
		// Without a context element id, the context element is set to null so no reference is
		// written.
		if(defaultContextElementId != null)
		{
			dataElem = factory.createReference();
			dataElem.setId(defaultContextElementId);
		}
		diag.setContextElement(dataElem);
		diag.setShowColumnIcons(descr.isShowColumnIcons());
		// The descriptor's collections are appended in place, so each getter here must return a
		// non-null collection.
		diag.getCustomColumns().addAll(descr.getCustomColumns());
		diag.setDisplayMode(descr.getDisplayMode());
		diag.setShowScopeAsRoot(descr.isShowScopeAsRoot());
		diag.setShowElementsNumber(descr.isShowElementsNumber());
		diag.getQuery().addAll(descr.getQuery());
		diag.setTypesIncludeSubtypes(descr.isTypesIncludeSubtypes());
		diag.getColumnIds().addAll(descr.getColumnIds());
		addReferences(diag.getRowElementType(), descr.getRowElementType(), factory);
		diag.getRowFilters().addAll(descr.getRowFilters());
		diag.setShowDetailedColumnName(descr.isShowDetailedColumnName());
		diag.getColumnWidth().addAll(descr.getColumnWidth());
		addReferences(diag.getDefaultRowElementsOwner(), descr.getDefaultRowElementsOwner(), factory);
		diag.getHideColumns().addAll(descr.getHideColumns());
		diag.setShowFullPath(descr.isShowFullPath());
		addReferences(diag.getLegends(), descr.getLegends(), factory);
		diag.getOptions().addAll(descr.getOptions());
		diag.setShowScope(descr.isShowScope());
		diag.setShowFilter(descr.isShowFilter());
		diag.setShowElementType(descr.isShowElementType());
		diag.setDescription(descr.getDescription());
		diag.setWrapText(descr.isWrapText());
		diag.setLimitRowHeight(descr.isLimitRowHeight());
	}

	private static void addModules(Diagram diagram, TableDiagramDescriptor descriptor, ObjectFactory factory)
	{
		// The modules and the root ids are cast from raw types before being copied into Module and
		// Root elements.
		for(i desc : (List<i>) (List) descriptor.getModules())
		{
			Diagram.Module module = factory.createDiagramModule();
			module.setName(desc.s());
			for(String rootID: (Set<String>) (Set) desc.t())
			{
				Diagram.Module.Root rootElem = factory.createDiagramModuleRoot();
				rootElem.setId(rootID);
				module.getRoot().add(rootElem);
			}
			if(desc.u() != null)
			{
				// The location is stored as an absolute path, which the reader turns back into a
				// File.
				module.setLocation(desc.u().getAbsolutePath());
			}
			diagram.getModule().add(module);
		}
	}

	private static void addStrings(Collection<String> collection, Collection<String> vals)
	{
		// A null collection is ignored and nothing is added.
		if(vals != null)
		{
			collection.addAll(vals);
		}
	}
	/**
	 * Each id becomes its own Reference in list order; the reader maps these back to ids and gives
	 * null for an empty list.
	 */
	private static void addReferences(Collection<Reference> collection, @CheckForNull List<String> vals, ObjectFactory factory)
	{
		if(vals != null)
		{
			for(String val : vals)
			{
				Reference s = factory.createReference();
				s.setId(val);
				collection.add(s);
			}
		}
	}

	private static Collection<Icon> createIcons(ObjectFactory factory, g iconMap)
	{
		Collection<Icon> icons = new ArrayList();
		Object[] keys = iconMap.t();

		// If iconMap.t() returns null, an empty collection is returned.
		if(keys != null)
		{
			Object[] keyArray = keys;
			int count = keys.length;

			for(int index = 0; index < count; ++index)
			{
				Object key = keyArray[index];
				h iconData = iconMap.a((String)key, false);
				// A key is skipped when its entry is null or when u() on the entry returns null.
				if(iconData != null && iconData.u() != null)
				{
					Icon icon = createIcon(factory, (String)key, iconData);
					icons.add(icon);
				}
			}
		}

		return icons;
	}

	private static Icon createIcon(ObjectFactory factory, String key, h iconData)
	{
		Icon icon = factory.createIcon();
		icon.setType(key);
		// The size is written as a BigInteger; the reader narrows it back with intValue and passes
		// it to h.a.fromSize.
		icon.setSize(BigInteger.valueOf(iconData.x().getSize()));
		icon.setFilename(iconData.t());
		byte[] value = iconData.s();
		// A null value is written as an empty array; the reader turns the empty array back into
		// null.
		icon.setValue(value != null ? value : new byte[0]);
		return icon;
	}

	private static void write(Diagram diagram, File file) throws JAXBException, IOException
	{
		// A new JAXBContext is created for each write, unlike the reader, which keeps one
		// unmarshaller.
		JAXBContext jc = JAXBContext.newInstance(com.quadalin.diagramtable.custom.storage.Diagram.class);
		Marshaller jaxbm = jc.createMarshaller();
		jaxbm.setProperty("jaxb.formatted.output", Boolean.TRUE);
		// Parent folders are created first so that a descriptor file in a new folder can still be
		// opened for writing.
		file.getParentFile().mkdirs();
		FileOutputStream stream = new FileOutputStream(file.getAbsolutePath());
		jaxbm.marshal(diagram, stream);
		stream.close();
	}
}
