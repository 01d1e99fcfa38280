package com.quadalin.generictable.synchronizers;

import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;
import com.quadalin.uml2.synchronizer.TransactionBasedSynchronizer;

import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Synchronize table when slot is changed
 *
 */
public class TableElementsSynchronizer extends TransactionBasedSynchronizer
{

	/**
	 * Look for changes in {@link Slot} that are related to diagram tables and return {@link Runnable} to update table.
	 */
	public Runnable transactionCommited(Collection<PropertyChangeEvent> events)
	{
		final Set<Table> tableSet = new HashSet<Table>();
		final Set<Element> elements = new HashSet<Element>();
		for(PropertyChangeEvent event : events)
		{
			final Object source = event.getSource();
			if(source instanceof Slot)
			{
				Slot es = (Slot) source;
				Project project = Project.getProject(es);
				// check to be sure if its external command or reflective from model element repair
				if(project.getCommandForAppending() != null)
				{
					Element owner = es.getOwner();
					if(owner != null)
					{
						// The owner of the slot's owner is taken to be the table element.
						Element tableElement = owner.getOwner();
						// Each table element is handled at most once per transaction, however many
						// slots change.
						final boolean alreadyProcessed = elements.contains(tableElement);
						// Only a change to the "columnIds" slot of a diagram table triggers a
						// cleanup.
						if(tableElement != null && !alreadyProcessed && TableUtils.isDiagramTable(tableElement) && "columnIds".equals(es.getDefiningFeature().getName()))
						{
							final Table table = TableManager.getExistingOrCreate(tableElement);
							if(table != null)
							{
								tableSet.add(table);
								elements.add(tableElement);
							}
						}
					}
				}
			}
		}

		// Returning null when no table was affected means nothing runs after the commit.
		if(!tableSet.isEmpty())
		{
			return new Runnable()
			{

				public void run()
				{
					for(Table table : tableSet)
					{
						TableUtils.removeInvalidElements(table);
					}
				}
			};
		}
		return null;
	}

}
