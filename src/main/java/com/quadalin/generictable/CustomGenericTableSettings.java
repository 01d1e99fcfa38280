package com.quadalin.generictable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableDiagramDescriptor;
import com.quadalin.magicdraw.core.Feature;
import com.quadalin.magicdraw.plugins.RequiredPluginInfo;
import com.quadalin.ui.ResizableIcon;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Namespace;

import java.net.URL;
import java.util.Collection;

import javax.annotation.CheckForNull;

/**
 * @deprecated This is not public API.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class CustomGenericTableSettings extends GenericTableSettings {

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public CustomGenericTableSettings(TableDiagramDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public String getDiagramsCategory() {
		// Every getter delegates to the descriptor, so the table type is defined entirely by that
		// descriptor.
		return descriptor.getCategory();
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public String getDiagramTypeId() {
		return descriptor.getDiagramTypeId();
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@CheckForNull
	public ResizableIcon getSVGIcon() {
		return descriptor.getSVGIcon();
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@CheckForNull
	public URL getSVGIconURL() {
		// This always returns null, so the icon comes only from getSVGIcon.
		return null;
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@CheckForNull
	public URL getGIFIconURL() {
		return descriptor.getSmallIconURL();
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public String getDescription(Table table) {
		String description = descriptor.getDescription();
		if (description == null) {
			// The default description from the superclass is used only when the descriptor gives
			// none.
			description = super.getDescription(table);
		}
		return description;
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public boolean isCreatable() {
		return descriptor.isCreatable();
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public Collection<Feature> getRequiredFeatures() {
		return descriptor.getRequiredFeatures();
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@CheckForNull
	public String getAbbreviation() {
		return descriptor.getAbbreviation();
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@CheckForNull
	public String getHelpID() {
		return descriptor.getHelpID();
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public RequiredPluginInfo getRequiredPlugin() {
		return descriptor.getRequiredPlugin();
	}

	/**
	 * A new diagram of the type gets the table configuration the descriptor holds.
	 */
	@Override
	@Deprecated
	@InternalApi(reason = "Internal API. This code can change without any notification.")
	public void configureNewDiagram(Diagram diagram, @CheckForNull Namespace namespace) {
		descriptor.configureNewDiagram(diagram, namespace);
	}

	private TableDiagramDescriptor descriptor;
}
