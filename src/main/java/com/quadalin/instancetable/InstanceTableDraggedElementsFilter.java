/*
 * Decides which dragged elements an instance table accepts. If the table already has classifiers,
 * the base filter decides. Otherwise only instance specifications are kept, and they are all
 * accepted if at least one classifier of any of them is compatible with the table's classifier
 * type; if none is, nothing is accepted.
 */
package com.quadalin.instancetable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.DefaultTableElementFilter;
import com.quadalin.diagramtable.DraggedElementsFilter;
import com.quadalin.diagramtable.Table;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.uml.index.MetaType;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableDraggedElementsFilter extends DraggedElementsFilter
{
	/**
	 * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public InstanceTableDraggedElementsFilter()
	{
		super();
	}

	/**
	 * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	protected List<Element> getAcceptedElements(List<Element> pDraggedElements, Table pTable)
	{
		List<Classifier> classifiers = InstanceTableSaveLoadManager.getTableClassifiers(pTable);
		// A non-empty classifier list means the table is already configured, so the base filter
		// decides.
		if (!classifiers.isEmpty())
		{
			return super.getAcceptedElements(pDraggedElements, pTable);
		}
		else
		{
			final DefaultTableElementFilter defaultTableElementFilter = new DefaultTableElementFilter(InstanceSpecification.class);
			// Keeps only instance specifications. This is what makes the cast to
			// InstanceSpecification in the check below hold.
			final List<Element> elements = pDraggedElements.stream().filter(defaultTableElementFilter::accept).collect(Collectors.toList());
			Project project = Project.getProject(pTable.getDiagramElement());
			// The settings are cast to InstanceTableSettings, so this branch expects the table to
			// carry instance table settings.
			final MetaType classifierType = ((InstanceTableSettings) pTable.getSettings()).getClassifierType(project);
			// All or nothing: dragging I1, with a compatible classifier, and I2, with none,
			// accepts both. If no classifier of any kept element is compatible, an empty list is
			// returned.
			if (elements.stream().flatMap(element -> ((InstanceSpecification) element).getClassifier().stream()).anyMatch(classifierType::isElementCompatibleWith))
			{
				return elements;
			}
			else
			{
				return Collections.emptyList();
			}
		}
	}
}
