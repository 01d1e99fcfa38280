package com.quadalin.instancetable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.generictable.ColumnIdsProvider;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceNestedColumnIdsProvider implements ColumnIdsProvider
{
	/**
	 * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public InstanceNestedColumnIdsProvider()
	{
	}

	/**
	 * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public List<String> getColumnIds(Table pTable, List<Element> pVisibleElements, String pColumnIdFilter, List<String> pExistingColumnsIds)
	{
		// Without a project nothing can be resolved, so no nested columns are offered.
		Project project = Project.getProject(pTable.getDiagramElement());
		if (project == null)
		{
			return Collections.emptyList();
		}

		List<String> properties = new ArrayList<>();
		for (String columnId : pExistingColumnsIds)
		{
			// Only existing nested ids whose path still resolves are kept; no new nested columns
			// are proposed here.
			if (InstanceTableHelper.isInstanceNestedColumnID(columnId) && InstanceNestedColumn.isNestedColumnValid(pTable, InstanceTableHelper.toProperty(project, columnId), project, columnId))
			{
				properties.add(columnId);
			}
		}
		return properties;
	}
}
