package com.quadalin.instancetable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.actions.TableRemoveFromModelAction;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.ui.Icons;
import com.quadalin.magicdraw.usagesdependencies.UsagesDependenciesFinderHelper;
import com.quadalin.magicdraw.usagesdependencies.UsagesDependenciesInfo;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;

import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * This code can change without any notification.
 *
 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableRemoveFromModelNestedAction extends TableRemoveFromModelAction
{
	/**
	 * Action ID.
	 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final String REMOVE_FROM_MODEL_WITH_PARTS_BUTTON = "REMOVE_FROM_MODEL_WITH_PARTS_BUTTON";

	public InstanceTableRemoveFromModelNestedAction()
	{
		super(Icons.DELETE_MENU,
				REMOVE_FROM_MODEL_WITH_PARTS_BUTTON,
				TablesResources.getString(REMOVE_FROM_MODEL_WITH_PARTS_BUTTON),
		 		KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.ALT_MASK));
		setDescription(TablesResources.getString(REMOVE_FROM_MODEL_WITH_PARTS_BUTTON));
	}

	/**
	 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected Collection<? extends Element> getAdditionalElements(Collection<Element> elements)
	{
		HashSet<InstanceSpecification> slotInstances = new HashSet<>();
		getSlotInstances(elements, slotInstances);
		// The set collects the selected instances as well as their nested slot values, and it
		// removes duplicates.
		return slotInstances;
	}

	private void getSlotInstances(Collection<Element> elements, HashSet<InstanceSpecification> slotInstances)
	{
		for(Element element : elements)
		{
			if(element instanceof InstanceSpecification)
			{
				InstanceSpecification instanceSpec = (InstanceSpecification) element;
				// already visited instances are skipped so cyclic slot values do not recurse forever
				if(!slotInstances.add(instanceSpec))
				{
					continue;
				}
				for(Element nested : instanceSpec.getOwnedElement())
				{
					if(nested instanceof Slot)
					{
						Object value = ModelHelper.getValueBySlot((Slot) nested);
						if(value instanceof InstanceSpecification)
						{
							InstanceSpecification nestedValue = (InstanceSpecification) value;
							// A single-valued slot instance is deleted only when it has no more
							// than one usage; values shared elsewhere are kept.
							if(hasOneUsage(nestedValue))
							{
								getSlotInstances(Collections.singletonList(nestedValue), slotInstances);
							}
						}
						else if(value instanceof Collection)
						{
							Collection<?> values = (Collection<?>) value;
							// Members of a collection value get the same usage check as single
							// values; any member that is not an InstanceSpecification is ignored.
							for(Object member : values)
							{
								if(member instanceof InstanceSpecification && hasOneUsage((InstanceSpecification) member))
								{
									getSlotInstances(Collections.singletonList((Element) member), slotInstances);
								}
							}
						}
					}
				}
			}
		}
	}

	private boolean hasOneUsage(Element element)
	{
		if(element != null)
		{
			UsagesDependenciesInfo usagesDependenciesInfo = new UsagesDependenciesInfo();
			usagesDependenciesInfo.ignoreDerivedProperties = true;
			usagesDependenciesInfo.filterRelationships = false;
			usagesDependenciesInfo.loadNotLoaded = false;
			usagesDependenciesInfo.searchOuter = true;
			usagesDependenciesInfo.searchRecursively = true;
			
			Project project = Project.getProject(element);
			Map<?, ?> usages = UsagesDependenciesFinderHelper.getUsages(project, Collections.singletonList(element), usagesDependenciesInfo);
			Map<?, ?> copy = new HashMap<>(usages);
			for(Map.Entry<?, ?> entry : copy.entrySet())
			{
				// The instance counts as shared when any usage list holds more than one entry; a
				// null element or no usages counts as one usage.
				if(((List<?>) entry.getValue()).size() > 1)
				{
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected boolean useAdditionalElementsInUpdateState()
	{
		// Additional elements are not collected in update state, so the recursive usage search
		// runs only when the action is performed.
		return false;
	}
}
