/*
 * Keeps a table's custom column definitions in one stored value named customColumns. That value is
 * a collection of strings, each string the XML of one CustomColumnSpecification. Queries load the
 * strings through TableSaveLoadManager, parse them with CustomColumnSpecificationPersistence and
 * read from the results. Changes load the strings, edit a copy and save the whole collection back.
 * Null, empty or unparseable strings are skipped by queries, and the unparseable ones are logged.
 * Nothing parsed is cached, so every call sees the current stored value and parses it again.
 */
package com.quadalin.generictable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.magicdraw.utils.MDLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

/**
 * @deprecated This is not public API.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class CustomColumnUtil {
	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static void removeCustomColumn(final Table table, String columnId) {
		Collection<String> strings = TableSaveLoadManager.loadTagValue(customColumnsProperty, table);
		List<CustomColumnSpecification> customSpecifications = convertToSpecifications(strings);
		// Drops every specification whose derived id matches, not just the first.
		List<CustomColumnSpecification> filtered = customSpecifications.stream()
				.filter(specification -> !specification.getId().equals(columnId)).collect(Collectors.toList());
		// A size difference means at least one entry matched. Example: three stored, one with this
		// id, so filtered holds two, and save and removeColumn both run. With no match, nothing is
		// saved.
		if (customSpecifications.size() != filtered.size()) {
			// The saved collection is rebuilt from parsed specifications, so a stored string that
			// failed to parse is not written back.
			TableSaveLoadManager.saveStereotypeValue(table, customColumnsProperty, convertToStrings(filtered));
			table.removeColumn(columnId);
		}
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static List<CustomColumnSpecification> convertToSpecifications(Collection<String> strings) {
		// The result can be shorter than the input. Null or empty strings are skipped silently;
		// non-empty strings that fail to parse are logged by convertToSpecification and also get a
		// printed stack trace.
		List<CustomColumnSpecification> converted = new ArrayList<>(strings.size());
		for (String string : strings) {
			CustomColumnSpecification specification = convertToSpecification(string);

			if (specification != null) {
				converted.add(specification);
			} else if (string != null && !string.isEmpty()) {
				new Exception("Can not convert string to expression specification: " + string).printStackTrace();
			}
		}
		return converted;
	}

	@CheckForNull
	private static CustomColumnSpecification convertToSpecification(String string) {
		CustomColumnSpecification specification = null;
		// Null and empty strings return null without any logging.
		if (string != null && !string.isEmpty()) {
			try {
				specification = CustomColumnSpecificationPersistence.load(string);
			} catch (Exception e) {
				MDLog.getGeneralLog().error("Can not load expression: " + string, e);
			}
		}
		return specification;
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static List<String> convertToStrings(Iterable<CustomColumnSpecification> specifications) {
		List<String> list = new ArrayList<>();
		for (CustomColumnSpecification specification : specifications) {
			String string = convertToString(specification);
			// Specifications that fail to serialize are left out, so the list can be shorter than
			// the input.
			if (string != null) {
				list.add(string);
			}
		}
		return list;
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@CheckForNull
	public static String convertToString(CustomColumnSpecification specification) {
		try {
			return CustomColumnSpecificationPersistence.save(specification);
		} catch (Exception e) {
			// Failures are printed and reported as null instead of being thrown.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static Collection<String> getCustomColumnsIds(final Table table) {
		Collection<String> strings = TableSaveLoadManager.loadTagValue(customColumnsProperty, table);
		// Ids come in stored order; duplicates remain when two stored specifications share a name.
		return strings.stream()
				.map(CustomColumnUtil::convertToSpecification)
				.filter(Objects::nonNull)
				.map(CustomColumnSpecification::getId)
				.collect(Collectors.toList());
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static Map<String, String> getCustomColumnsIdNameMap(final Table table) {
		Collection<String> strings = TableSaveLoadManager.loadTagValue(customColumnsProperty, table);
		return strings.stream()
				.map(CustomColumnUtil::convertToSpecification)
				.filter(Objects::nonNull)
				.collect(Collectors.toMap(CustomColumnSpecification::getId, CustomColumnSpecification::getName));
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static Collection<String> getCustomColumnsNames(final Table table) {
		Collection<String> strings = TableSaveLoadManager.loadTagValue(customColumnsProperty, table);
		return strings.stream()
				.map(CustomColumnUtil::convertToSpecification)
				.filter(Objects::nonNull)
				.map(CustomColumnSpecification::getName)
				.collect(Collectors.toList());
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static void addToCustomColumns(Table table, CustomColumnSpecification specification) {

		// Edits a new list rather than the loaded collection, then saves it whole.
		Collection<String> customColumns = new ArrayList<>(
				TableSaveLoadManager.loadTagValue(customColumnsProperty, table));
		// Appended without checking for an existing id, so a name already in use is stored twice.
		// If serialization fails, null is appended.
		customColumns.add(convertToString(specification));
		TableSaveLoadManager.saveStereotypeValue(table, customColumnsProperty, customColumns);
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@CheckForNull
	public static CustomColumnSpecification getCustomColumnSpecification(Table table, String id) {
		Collection<String> strings = TableSaveLoadManager.loadTagValue(customColumnsProperty, table);
		// Returns the first match in stored order, or null when no parsed entry has that id.
		return strings.stream().map(CustomColumnUtil::convertToSpecification)
				.filter(specification -> specification != null)
				.filter(specification -> specification.getId().equals(id))
				.findFirst().orElse(null);
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static void replaceCustomColumn(Table table, String id,
			CustomColumnSpecification newSpecification) {
		List<String> customColumns = new ArrayList<>(
				TableSaveLoadManager.loadTagValue(customColumnsProperty, table));
		// Only the first matching entry is replaced; entries that fail to parse stay as they are.
		// The new specification may have a different name and so a different id.
		for (int i = 0; i < customColumns.size(); i++) {
			String customColumnString = customColumns.get(i);
			CustomColumnSpecification specification = convertToSpecification(customColumnString);
			if (specification != null && specification.getId().equals(id)) {
				customColumns.set(i, convertToString(newSpecification));
				// Saving just before the break writes once, with the other strings unchanged.
				// Nothing is saved when no entry matches.
				TableSaveLoadManager.saveStereotypeValue(table, customColumnsProperty, customColumns);
				break;
			}
		}
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static String getRepresentationTextOfSerializedSpecifications(String expressionSpecification) {
		// Yields the column name, or an empty string when the input is null, empty or unparseable.
		CustomColumnSpecification specification = convertToSpecification(expressionSpecification);
		if (specification != null) {
			return specification.getName();
		}
		return "";
	}

	/**
	 * Name of the stored value under which all custom column strings are loaded and saved.
	 */
	private static String customColumnsProperty = "customColumns";
}
