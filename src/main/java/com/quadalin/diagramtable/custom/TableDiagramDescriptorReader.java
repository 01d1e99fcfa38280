/*
 * Builds a TableDiagramDescriptor from an XML table diagram descriptor file. read checks the file
 * and unmarshals it into a Diagram with one JAXB unmarshaller shared by the class, and returns
 * null when the file has no type. Otherwise it creates a descriptor bound to the plugin, copies
 * the general properties (name, category, icons, modules, stereotypes, editions, first required
 * plugin, flags), then the table properties. readReferences turns Reference lists into id lists
 * and gives null for an empty list, which several setters receive unchanged.
 */
package com.quadalin.diagramtable.custom;

import com.quadalin.annotation.InternalApi;
import com.quadalin.ci.StringIntern;
import com.quadalin.diagramtable.DiagramTablePlugin;
import com.quadalin.diagramtable.TableDiagramDescriptor;
import com.quadalin.diagramtable.custom.storage.Diagram;
import com.quadalin.diagramtable.custom.storage.Icon;
import com.quadalin.diagramtable.custom.storage.Reference;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.jaxb.JaxbUnMarshall;
import com.quadalin.magicdraw.ui.diagrams.g;
import com.quadalin.magicdraw.ui.diagrams.h;
import com.quadalin.magicdraw.ui.diagrams.i;
import com.quadalin.magicdraw.uml.symbols.RequiredFeature;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.xml.bind.JAXBException;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableDiagramDescriptorReader
{
	/**
	 * Set once by the static initializer and reused by every parse call; if creating it fails, the
	 * stack trace is printed and the field stays null.
	 */
	private static JaxbUnMarshall jaxbUnMarshall = null;

	static
	{
		try
		{
			// The context path is the package of Diagram, so the storage classes in that package
			// can be unmarshalled; this class's own loader is used to find them.
			jaxbUnMarshall = new JaxbUnMarshall(Diagram.class.getPackage().getName(), TableDiagramDescriptorReader.class.getClassLoader());
		}
		catch(JAXBException e)
		{
			e.printStackTrace();
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public TableDiagramDescriptorReader()
	{
	}

	/**
	 * Returns null when the file parses but has no type; a missing path or a directory gives
	 * FileNotFoundException, and JAXB or URL errors propagate to the caller.
	 */
	@CheckForNull
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static TableDiagramDescriptor read(File file) throws Exception
	{
		Diagram diagram = parse(file);
		if (diagram == null)
		{
			return null;
		}

		// A new descriptor is created per call, tied to the plugin's descriptor, and then filled
		// in place by the two read steps.
		TableDiagramDescriptor descriptor = new TableDiagramDescriptor(DiagramTablePlugin.getPluginDescriptor());
		readGeneralProperties(diagram, descriptor);
		readTableProperties(diagram, descriptor);
		return descriptor;
	}

	@CheckForNull
	private static Diagram parse(File file) throws FileNotFoundException, MalformedURLException, JAXBException
	{
		// A directory is rejected the same way as a missing path, with the absolute path as the
		// exception message.
		if (!file.exists() || !file.isFile())
		{
			throw new FileNotFoundException(file.getAbsolutePath());
		}

		// The file is unmarshalled through its URL; the cast expects the root element to map to
		// Diagram.
		Diagram diagram = (Diagram) jaxbUnMarshall.getUnMarshaller().unmarshal(file.toURI().toURL());
		// A file without a type is not treated as a descriptor, so read returns null instead of a
		// nameless descriptor.
		if (diagram.getType() == null)
		{
			return null;
		}
		return diagram;
	}

	private static void readGeneralProperties(Diagram diag, TableDiagramDescriptor descr)
	{
		// The diagram type from the file becomes the descriptor's name, matching the writer, which
		// stores the type id there.
		descr.setName(diag.getType());
		descr.setAbbreviation(diag.getAbbreviation());
		String category = diag.getCategory();
		// A null or empty category leaves whatever category the new descriptor already has.
		if (category != null && !category.isEmpty())
		{
			descr.setCategory(StringIntern.optionalIntern(diag.getCategory()));
		}
		descr.setSuperType(StringIntern.optionalIntern(diag.getBaseType()));
		// The version is set to 8 here rather than taken from the file.
		descr.setVersion(8);

		readIcons(diag, descr);
		readModules(diag, descr);

		// readReferences gives null when the file lists no stereotypes, and in that case the
		// descriptor keeps its current value.
		List<String> stereotypes = readReferences(diag.getStereotype());
		if(stereotypes != null)
		{
			descr.setStereotypes(stereotypes);
		}
		// Null edition entries are skipped; the others are added in file order.
		for(String s : diag.getEdition())
		{
			if(s != null)
			{
				descr.addEdition(s);
			}
		}

		// only the first required plugin entry is used
		Iterator requiredPlugins = diag.getRequiredPlugin().iterator();
		if(requiredPlugins.hasNext())
		{
			String requiredFeatureStr = (String)requiredPlugins.next();
			// The string is in the external form the writer produces with getExternalizableString,
			// and it supplies both the plugin and its features.
			RequiredFeature requiredFeature = RequiredFeature.createFromExternalString(requiredFeatureStr);
			descr.setRequiredPlugin(requiredFeature.getRequiredPlugin());
			descr.setRequiredFeatures(requiredFeature.getRequiredFeatures());
		}
		descr.setResourceProviderID(diag.getResourceProviderID());
		descr.setHelpID(diag.getHelpID());
		descr.setCreatable(diag.isCreatable());
	}

	private static void readTableProperties(Diagram diag, TableDiagramDescriptor descr)
	{
		Reference contextElement = diag.getContextElement();
		// A missing context element becomes a null id rather than an error.
		descr.setContextElement(contextElement == null ? null : contextElement.getId());
		descr.setShowColumnIcons(diag.isShowColumnIcons());
		descr.setCustomColumns(diag.getCustomColumns());
		descr.setDisplayMode(diag.getDisplayMode());
		descr.setShowScopeAsRoot(diag.isShowScopeAsRoot());
		descr.setShowElementsNumber(diag.isShowElementsNumber());
		descr.setQuery(diag.getQuery());
		descr.setTypesIncludeSubtypes(diag.isTypesIncludeSubtypes());
		descr.setColumnIds(diag.getColumnIds());
		// Unlike stereotypes, the reference lists here are set even when readReferences returns
		// null for an empty list.
		descr.setRowElementType(readReferences(diag.getRowElementType()));
		descr.setRowFilters(diag.getRowFilters());
		descr.setShowDetailedColumnName(diag.isShowDetailedColumnName());
		descr.setColumnWidth(diag.getColumnWidth());
		descr.setDefaultRowElementsOwner(readReferences(diag.getDefaultRowElementsOwner()));
		descr.setHideColumns(diag.getHideColumns());
		descr.setShowFullPath(diag.isShowFullPath());
		descr.setLegends(readReferences(diag.getLegends()));
		descr.setOptions(diag.getOptions());
		descr.setShowScope(diag.isShowScope());
		descr.setShowFilter(diag.isShowFilter());
		descr.setShowElementType(diag.isShowElementType());
		descr.setDescription(diag.getDescription());
		descr.setWrapText(diag.isWrapText());
		descr.setLimitRowHeight(diag.isLimitRowHeight());
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static void readIcons(Diagram diagram, TableDiagramDescriptor descriptor)
	{
		// Each Icon in the file is passed to g.a along with its icon data and its interned type.
		g icons = new g();
		for(Icon icon : diagram.getIcon())
		{
			com.quadalin.magicdraw.ui.diagrams.g.a(icons, createIconData(icon), StringIntern.optionalIntern(icon.getType()));
		}

		// The descriptor's icons are replaced only when icons.s() is true; otherwise they stay as
		// they were.
		if(icons.s())
		{
			descriptor.setIcons(icons);
		}
	}

	private static h createIconData(Icon icon)
	{
		// The size is stored as a BigInteger and reduced with intValue, then passed to
		// h.a.fromSize to choose the constructor argument.
		int size = icon.getSize().intValue();
		h iconData = new h(h.a.fromSize(size));
		iconData.c(icon.getFilename());
		byte[] value = icon.getValue();
		// An empty byte array is turned into null, which undoes the writer: it stores new byte[0]
		// when the value is null.
		iconData.a(value != null && value.length == 0 ? null : value);
		return iconData;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static void readModules(Diagram diagram, TableDiagramDescriptor descriptor)
	{
		// The list starts from the descriptor's existing modules, so modules from the file are
		// appended and existing ones are kept.
		Collection<i> modules = new ArrayList(descriptor.getModules());
		for(Diagram.Module module : diagram.getModule())
		{
			String location = StringIntern.optionalIntern(module.getLocation());
			File location_ = location == null ? null : new File(location);
			// Root ids are collected into a set, so a root listed twice is kept once.
			Set<String> ids = module.getRoot().stream().map(Diagram.Module.Root::getId).collect(Collectors.toSet());
			String moduleName = Application.getInstance().resolveAlias("profile", module.getName());
			// When the profile alias resolves to a different name and a location exists, the file
			// name is replaced inside the same folder; for example location /p/old.mdzip with a
			// resolved name new.mdzip becomes /p/new.mdzip.
			if(moduleName != null && !moduleName.equals(module.getName()) && location_ != null)
			{
				location_ = new File(location_.getParentFile(), moduleName);
			}
			modules.add(new i(moduleName, ids, location_));
		}

		descriptor.setModules(modules);
	}

	@CheckForNull
	private static List<String> readReferences(Collection<Reference> refs)
	{
		// Ids keep the order of the references; an empty input gives null instead of an empty
		// list.
		List<String> result = refs.stream().map(Reference::getId).collect(Collectors.toList());
		return result.isEmpty() ? null : result;
	}
}
