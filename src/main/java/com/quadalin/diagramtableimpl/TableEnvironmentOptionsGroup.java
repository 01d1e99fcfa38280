/*
 * Registers an environment options group for tables that keeps one hidden choice property listing
 * the names whose descriptions should be shown. install adds the group to the application's
 * environment options. The static helpers then look up the property in that registered group, copy
 * its choice list, edit the copy and write it back. They read the group registered under
 * TABLE_OPTIONS_GROUP_ID, so install must have run first. When the property is missing, show and
 * hide do nothing and isShowDescription answers false.
 */
package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.options.AbstractPropertyOptionsGroup;
import com.quadalin.magicdraw.properties.ChoiceProperty;
import com.quadalin.magicdraw.properties.Property;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public final class TableEnvironmentOptionsGroup extends AbstractPropertyOptionsGroup
{

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final String TABLE_OPTIONS_GROUP_ID = "TABLE_OPTIONS_GROUP";

	private static final String SHOW_TABLE_DESCRIPTIONS = "SHOW_TABLE_DESCRIPTIONS";

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static void install()
	{
		Application.getInstance().getEnvironmentOptions().addGroup(new TableEnvironmentOptionsGroup());
	}

	private TableEnvironmentOptionsGroup()
	{
		// The group has no visible properties; setDefaultValues adds only an invisible one.
		super(TABLE_OPTIONS_GROUP_ID, null, false);
	}

	public String getName()
	{
		return TablesResources.getString(TABLE_OPTIONS_GROUP_ID);
	}

	public void setDefaultValues()
	{
		Collection<Property> values = new ArrayList<>();
		// Starts with an empty choice, so no descriptions are shown by default.
		values.add(new ChoiceProperty(SHOW_TABLE_DESCRIPTIONS, "", Collections.emptyList()));
		for(Property property : values)
		{
			addInvisibleProperty(property);
		}
	}

	private static void setChoiceEnvironmentProperty(String name, List<String> choice)
	{
		ChoiceProperty property = getChoiceProperty(SHOW_TABLE_DESCRIPTIONS);
		if(property == null)
		{
            property = new ChoiceProperty(name, "", choice);
			((AbstractPropertyOptionsGroup) Application.getInstance().getEnvironmentOptions()
					.getGroup(TABLE_OPTIONS_GROUP_ID)).addInvisibleProperty(property);
		}
		else
		{
			// The whole choice list is replaced by the edited copy.
			property.setChoice(choice);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static boolean isShowDescription(String name)
	{
		ChoiceProperty choiceProperty = getChoiceProperty(SHOW_TABLE_DESCRIPTIONS);
		return choiceProperty != null && choiceProperty.getChoice().contains(name);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static void showDescription(String name)
	{
		ChoiceProperty choiceProperty = getChoiceProperty(SHOW_TABLE_DESCRIPTIONS);
		if(choiceProperty != null)
		{
			ArrayList<String> currentChoice = new ArrayList<>(choiceProperty.getChoice());
			// The check keeps each name at most once; showing an already shown name writes back
			// the same list.
			if(!currentChoice.contains(name))
			{
				currentChoice.add(name);
			}
			setChoiceEnvironmentProperty(SHOW_TABLE_DESCRIPTIONS, currentChoice);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static void hideDescription(String name)
	{
		ChoiceProperty choiceProperty = getChoiceProperty(SHOW_TABLE_DESCRIPTIONS);
		if(choiceProperty != null)
		{
			ArrayList<String> currentChoice = new ArrayList<>(choiceProperty.getChoice());
			// Removes the first occurrence only; an absent name leaves the list unchanged, but it
			// is still written back.
			currentChoice.remove(name);
			setChoiceEnvironmentProperty(SHOW_TABLE_DESCRIPTIONS, currentChoice);
		}
	}

	@CheckForNull
	private static ChoiceProperty getChoiceProperty(String name)
	{
		AbstractPropertyOptionsGroup optionsGroup = (AbstractPropertyOptionsGroup)Application.getInstance()
				.getEnvironmentOptions().getGroup(TABLE_OPTIONS_GROUP_ID);
		// The cast expects the stored property to be a ChoiceProperty; a missing property yields
		// null.
		ChoiceProperty choiceProperty = (ChoiceProperty)optionsGroup.getProperty(name);
		return choiceProperty;
	}
}
