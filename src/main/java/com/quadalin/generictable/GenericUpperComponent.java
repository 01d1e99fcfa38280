package com.quadalin.generictable;

import com.jidesoft.grid.QuickTableFilterField;
import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableSettings;
import com.quadalin.diagramtable.TableUpperComponent;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.TableAction;
import com.quadalin.diagramtable.actions.base.TableReceiver;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.generictable.ui.GenericTableScopeDnDListener;
import com.quadalin.generictable.ui.GenericTableScopePanel;
import com.quadalin.generictable.ui.GenericTableTypeDnDListener;
import com.quadalin.magicdraw.actions.ActionsProvider;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.b_;
import com.quadalin.magicdraw.ui.diagrams.scope.ScopeBrowsePanel;
import com.quadalin.magicdraw.ui.dialogs.selection.TypeFilter;
import com.quadalin.magicdraw.ui.dialogs.selection.TypeFilterImpl;
import com.quadalin.magicdraw.utils.NameUtilities;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.CheckForNull;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Upper component, which holds criteria:
 * element types, scope and quick filter.
 *
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class GenericUpperComponent extends TableUpperComponent
{
	private JTextField mRowElementTypeField;
	@CheckForNull
	private GenericTableScopePanel mScopeField;
	@CheckForNull
	private b_ mBrowsePanel;
	private Table mTable;
	private ActionsManager mActionsManager;
	private JPanel filterPanel;
	private JPanel scopePanel;
	private JPanel elementTypePanel;
	private JPanel sizingPanel;
	private List<Component> components = new ArrayList<>();
	private TypeFilter mFilter;
	private Supplier<String> mSupplier;
	private boolean mMultiScope;

	/**
	 * Creates instance of GenericUpperComponent.
	 * 
	 * @param table  table, for which upper component will be created.
	 * @param showElementTypesComponent  true if component with element types criteria should
	 *        be added to upper component, otherwise -false
	 * @param showScopeComponent  true if component with scope criteria should
	 *        be added to upper component, otherwise -false
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public GenericUpperComponent(Table table, boolean showElementTypesComponent, boolean showScopeComponent)
	{
		this(table, showElementTypesComponent, showScopeComponent, new TypeFilterImpl(), () -> TablesResources.getString("ELEMENT_SCOPE_LABEL"), true);
	}

	/**
	 * Creates instance of GenericUpperComponent.
	 * 
	 * @param table  table, for which upper component will be created.
	 * @param showElementTypesComponent  true if component with element types criteria should
	 *        be added to upper component, otherwise -false
	 * @param showScopeComponent  true if component with scope criteria should
	 *        be added to upper component, otherwise -false
	 * @param filter filter of element types
	 * @param supplier label supplier
	 * @param multiScope true if multiple scope supported
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public GenericUpperComponent(Table table, boolean showElementTypesComponent, boolean showScopeComponent, 
			TypeFilter filter, Supplier<String> supplier, boolean multiScope)
	{
		mTable = table;
		mFilter = filter;
		mSupplier = supplier;
		mMultiScope = multiScope;
		// Criteria panels are laid out left to right; the sizing panel is capped at its preferred
		// size so the row does not stretch vertically.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		sizingPanel = new JPanel(new GridBagLayout());
		setBorder(BorderFactory.createTitledBorder(TablesResources.getString("CRITERIA")));

		// Each criteria component is always created when its flag is set, but its initial
		// visibility comes from the diagram's saved settings, so it can be shown later without
		// being rebuilt.
		TableSettings settings = table.getSettings();
		Diagram diagram = table.getDiagramElement();
		if (showElementTypesComponent)
		{
			final JComponent elementTypesSelectionComponent = createElementTypesSelectionComponent(table);
			components.add(elementTypesSelectionComponent);
			elementTypesSelectionComponent.setVisible(settings.isShowElementType(diagram));
		}
		if (showScopeComponent)
		{
			final JComponent elementScopeSelectionComponent = createElementScopeSelectionComponent(table, filter, supplier, multiScope);
			components.add(elementScopeSelectionComponent);
			elementScopeSelectionComponent.setVisible(settings.isShowScope(diagram));
		}
		// The quick filter panel is only created when the settings ask for it; setShowFilterPanel
		// builds it later on demand.
		if(settings.isShowFilter(diagram))
		{
			addFilterPanel(table);
		}
		// Subclasses may reorder, add or remove entries before layout, because the grid columns
		// are assigned from the list order that follows.
		configureComponents(components);
		int i = 0;
		for (Component component : components)
		{
			// Each component takes the next grid column in row 0 with equal horizontal weight, so
			// the available width is shared evenly.
			sizingPanel.add(component, createGridBagConstraints(i++, 0, 1., 0.));
		}
		updateSizingPanelSize();
		add(sizingPanel);

		// The actions manager keeps the browse and scope panels' enabled state in step with the
		// table; it is registered for global updates only between the table's "CreateTable" and
		// "CloseTable" events.
		mActionsManager = createActionsManager();
		TableUtils.setTableToActions(mActionsManager, table);
		mActionsManager.updateStateForAllActions();
		table.addPropertyChangeListener(e -> {
			if ("CreateTable".equals(e.getPropertyName()))
			{
				ActionsProvider.getInstance().addManagerToUpdateList(mActionsManager);
			}
			else if ("CloseTable".equals(e.getPropertyName()))
			{
				ActionsProvider.getInstance().removeManagerFromUpdateList(mActionsManager);
			}
		});
	}

	private void addFilterPanel(Table table)
	{
		final QuickTableFilterField quickFilterField = TableUtils.getQuickFilterField(table);
		if (quickFilterField != null)
		{
			filterPanel = new JPanel(new BorderLayout());
			JLabel label = new JLabel(TablesResources.getString("FILTER"));
			label.setBorder(createLabelBorder());
			filterPanel.add(label, BorderLayout.WEST);
			filterPanel.add(quickFilterField, BorderLayout.CENTER);
			components.add(filterPanel);
		}
	}

	/**
	 * Sets whether the filter panel should be shown.
	 * 
	 * @param showFilterPanel  true if the filter panel should be shown, otherwise - false.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public void setShowFilterPanel(boolean showFilterPanel)
	{
		// A filter panel not yet in the list is created here. If the table has no quick filter
		// field, filterPanel stays null and there is nothing to show or hide.
		if (!components.contains(filterPanel))
		{
			addFilterPanel(mTable);
			if (filterPanel != null)
			{
				addToSizingPanel(filterPanel);
			}
		}
		// Reads as "visibility differs from the request"; the panel is touched and resized only
		// when its state really changes.
		if (filterPanel != null && !showFilterPanel == filterPanel.isVisible())
		{
			filterPanel.setVisible(showFilterPanel);
			updateSizingPanelSize();
		}
	}

	private void updateSizingPanelSize()
	{
		// Capping the maximum at the preferred size must follow every visibility change, or hidden
		// panels would still reserve room in the box layout.
		this.sizingPanel.setMaximumSize(sizingPanel.getPreferredSize());
	}

	private void addToSizingPanel(Component component)
	{
		sizingPanel.add(component, createGridBagConstraints(sizingPanel.getComponentCount(), 0, 1., 0.));
		updateSizingPanelSize();
		sizingPanel.revalidate();
	}

	/**
	 * Sets whether the scope panel should be shown.
	 * 
	 * @param showScopePanel  true if the scope panel should be shown, otherwise - false.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public void setShowScopePanel(boolean showScopePanel)
	{
		// Creating the scope component assigns both scopePanel and mScopeField. The new component
		// joins the list and is added to the sizing panel here.
		if (!components.contains(scopePanel))
		{
			components.add(createElementScopeSelectionComponent(mTable, mFilter, mSupplier, mMultiScope));
			addToSizingPanel(scopePanel);
		}
		if (!showScopePanel == scopePanel.isVisible())
		{
			scopePanel.setVisible(showScopePanel);
			updateSizingPanelSize();
		}
	}

	/**
	 * Sets whether the element types panel should be shown.
	 * 
	 * @param showElementTypePanel  true if the panel should be shown, otherwise - false. 
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public void setShowElementTypePanel(boolean showElementTypePanel)
	{
		// createElementTypesSelectionComponent replaces the elementTypePanel field, so the panel
		// is read again after creating it.
		JPanel elementTypePanel = getElementTypePanel();
		if (!components.contains(elementTypePanel))
		{
			components.add(createElementTypesSelectionComponent(mTable));
			elementTypePanel = getElementTypePanel();
			addToSizingPanel(elementTypePanel);
		}
		if (!showElementTypePanel == elementTypePanel.isVisible())
		{
			elementTypePanel.setVisible(showElementTypePanel);
			updateSizingPanelSize();
		}
	}

	/**
	 * Gets elements types panel.
	 * 
	 * @return panel with elements types criteria.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public JPanel getElementTypePanel()
	{
		return elementTypePanel;
	}

	/**
	 * Used to change appearance of the component.<br>
	 * Default implementation is empty.
	 * 
	 * @param components  components in upper component table
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected void configureComponents(List<Component> components)
	{
	}

	/**
	 * Creates the {@link GridBagConstraints} with the default settings.
	 * 
	 * @param col
	 *            column index.
	 * @param row
	 *            row index.
	 * @param wx
	 *            the horizontal weight for the corresponding component.
	 * @param wy
	 *            the vertical weight for the corresponding component.
	 * @return the created {@link GridBagConstraints}.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public static GridBagConstraints createGridBagConstraints(int col, int row, double wx, double wy)
	{
		GridBagConstraints ret = new GridBagConstraints();
		ret.gridx = col;
		ret.gridy = row;
		ret.fill = GridBagConstraints.HORIZONTAL;
		ret.anchor = GridBagConstraints.WEST;
		ret.weightx = wx;
		ret.weighty = wy;
		// A 10 pixel left inset separates neighbouring criteria columns; the other sides are 0.
		ret.insets = new Insets(0, 10, 0, 0);
		return ret;
	}

	/**
	 * Creates component for selecting table element types.<br>
	 * 
	 * @param table
	 *            instance of {@link Table}.
	 * @return standard component with element types label, text field and button to support browsing for types.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected JComponent createElementTypesSelectionComponent(Table table)
	{
		// This assigns the field that getElementTypePanel returns and also replaces the browse
		// panel and the row type text field.
		elementTypePanel = new JPanel(new BorderLayout());
		JLabel label = new JLabel(TablesResources.getString("ELEMENT_TYPES_LABEL"));
		label.setBorder(GenericUpperComponent.createLabelBorder());
		elementTypePanel.add(label, BorderLayout.WEST);
		
		final TableElementTypesBrowsePanel browsePanel = getTableElementTypesBrowserPanel(table);
		browsePanel.g(24);
		final AbstractButton browseButton = browsePanel.t();
		browseButton.setName("ELEMENT_TYPE_BUTTON");
		browseButton.setToolTipText(DialogResource.getString("SELECT_ELEMENT_TYPE"));
		mRowElementTypeField = browsePanel.u();
		// The constructed listener is not kept here, so it lasts only as long as whatever it
		// registered itself with.
		new GenericTableTypeDnDListener(mRowElementTypeField, table);
		elementTypePanel.add(browsePanel, BorderLayout.CENTER);
		setBrowsePanel(browsePanel);
		return elementTypePanel;
	}

	/**
	 * Gets browse panel for element types selection.
	 * 
	 * @param table  instance of {@link Table}.
	 * @return browse panel for element types selection.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected TableElementTypesBrowsePanel getTableElementTypesBrowserPanel(Table table)
	{
		return new TableElementTypesBrowsePanel(table, TableElementTypesBrowsePanel.TableElementTypesProvider.getElementFilterInfo());
	}

	/**
	 * Creates component for selecting elements scope.<br>
	 * @param table
	 *            instance of {@link Table}.
	 * @return standard component with scope label and scope browse panel.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected JComponent createElementScopeSelectionComponent(Table table, TypeFilter filter, Supplier<String> supplier, boolean multiScope)
	{
		// This overwrites the scope field and scopePanel, so only the most recently created scope
		// component is reachable through getScopePanel.
		mScopeField = createScopePanel(table, filter, multiScope);
		mScopeField.t().setToolTipText(TablesResources.getString("ELEMENT_SCOPE_TOOL_TIP"));
		mScopeField.g(24);
		new GenericTableScopeDnDListener(mScopeField, table);
		scopePanel = new JPanel(new BorderLayout());
		// The label text is read from the supplier once, at creation time.
		JLabel label = new JLabel(supplier.get());
		label.setBorder(GenericUpperComponent.createLabelBorder());
		scopePanel.add(label, BorderLayout.WEST);
		scopePanel.add(mScopeField, BorderLayout.CENTER);
		return scopePanel;
	}

	/**
	 * Creates GenericTableScopePanel
	 * @param table instance of {@link Table}.
	 * @param filter filter of types
	 * @param multiScope true if multiple scope supported
	 * @return GenericTableScopePanel
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected GenericTableScopePanel createScopePanel(Table table, TypeFilter filter, boolean multiScope)
	{
		return new GenericTableScopePanel(table, filter, multiScope);
	}

	/**
	 * Creates empty text label border.
	 * 
	 * @return The default border for text labels in the table.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected static Border createLabelBorder()
	{
		// Gives a 5 pixel gap only to the right of a label, before its field.
		return BorderFactory.createEmptyBorder(0, 0, 0, 5);
	}

	/**
	 * Sets browse panel.
	 * 
	 * @param browsePanel
	 *            browse panel instance for browsing filters.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public void setBrowsePanel(b_ browsePanel)
	{
		mBrowsePanel = browsePanel;
	}

	/**
	 * Get browse panel.
	 * 
	 * @return Browse panel instance for browsing filters.
	 */
	@CheckForNull
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public b_ getBrowsePanel()
	{
		return mBrowsePanel;
	}

	/**
	 * Gets scope panel.
	 * 
	 * @return scope panel instance for browsing scope.
	 */
	@CheckForNull
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public ScopeBrowsePanel getScopePanel()
	{
		return mScopeField;
	}

	/**
	 * Updates element types panel in upper component.
	 * 
	 * @param table 
	 *            Table instance.
	 * @param elements 
	 *            Elements to be displayed in filter panel.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public void updateRowElementTypesField(final Table table, final Collection<?> elements)
	{
		// Does nothing before the element types component has been created.
		if (mRowElementTypeField != null)
		{
			String typesText = "";
			// With no row element type specified the field shows empty, struck-off text; when
			// types are specified it is struck off only if the collection is empty.
			boolean strikeoff = true;
			if (TableSaveLoadManager.isRowElementTypeSpecified(table))
			{
				typesText = NameUtilities.getTypesRepresentationText(elements);
				strikeoff = elements.isEmpty();
			}
			ScopeBrowsePanel.a(typesText, mRowElementTypeField, strikeoff);

			String toolTip = mRowElementTypeField.getText();
			// Long tooltips are cut so that the text plus "..." comes to exactly 500 characters,
			// for example the first 497 characters followed by "...".
			final int maxLength = 500;
			if (toolTip.length() > maxLength)
			{
				final String append = "...";
				toolTip = toolTip.substring(0, maxLength - append.length()) + append;
			}
			mRowElementTypeField.setToolTipText(toolTip);
		}
	}

	/**
	 * Updates scope field in scope panel.
	 * 
	 * @param table 
	 *            instance of {@link Table}.
	 * @param elements 
	 *            selected elements scopes to be applied.            
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public void updateRowElementScopeField(final Table table, final Collection<Element> elements)
	{
		setScope(elements);
	}

	/**
	 * Gets instance of {@link Table}.
	 * 
	 * @return table instance.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	protected Table getTable()
	{
		return mTable;
	}

	/**
	 * Updates state of upper component.
	 */
	@Override
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public void updateState()
	{
		final b_ browsePanel = getBrowsePanel();
		if (browsePanel != null)
		{
			browsePanel.setEnabled(TableUtils.isTableEditable(getTable()));
		}
	}

	/**
	 * Disposes browse and scope panels, removes table instance and clears scope fields. 
	 */
	@Override
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public void dispose()
	{
		// The scope is cleared before the field is dropped, because setScope does nothing once
		// mScopeField is null.
		setScope(Collections.emptySet());
		mBrowsePanel = null;
		mScopeField = null;
		mTable = null;
	}

	private void setScope(final Collection<Element> elements)
	{
		if (mScopeField != null)
		{
			mScopeField.setScope(elements);
		}
	}

	/**
	 * Creates actions manager holding the action that updates enabled state of browse and scope panels.
	 */
	private static ActionsManager createActionsManager()
	{
		// One category holding a single action whose only job happens in updateState.
		ActionsManager manager = new ActionsManager(null);
		ActionsCategory category = new ActionsCategory();
		manager.addCategory(category);
		category.addAction(new UpdateBrowserPanelAction());
		return manager;
	}

	/**
	 * Gets text field for representing types to be used as rows.
	 * 
	 * @return text field for representing types to be used as rows. Could be <b>null</b>.
	 */
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public JTextField getRowElementTypeField()
	{
		return mRowElementTypeField;
	}

	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	private static class UpdateBrowserPanelAction extends NMAction implements TableReceiver
	{
		/**
		 * Holds the table weakly so that a registered action does not keep a closed table in
		 * memory; it starts empty until setTable is called.
		 */
		private WeakReference<Table> mTable = new WeakReference<Table>(null);

		public UpdateBrowserPanelAction()
		{
			super("UPDATE_UPPER_COMPONENTS_ACTION_ID", "", null, null);
		}

		@Override
		public void actionPerformed(@CheckForNull ActionEvent e)
		{
			// Do nothing
		}

		@Override
		public void updateState()
		{
			// Does nothing once the table has been collected or has no upper component.
			Table table = mTable.get();
			if (table != null)
			{
				GenericUpperComponent upperComponent = GenericTableHelper.getTableUpperComponent(table);
				if (upperComponent != null)
				{
					// Browse and scope panels share one enabled state, based on the table being
					// created and editable.
					boolean enabled = TableAction.isTableCreatedAndEditable(table, true);
					b_ browsePanel = upperComponent.getBrowsePanel();
					if (browsePanel != null)
					{
						browsePanel.setEnabled(enabled);
					}
					ScopeBrowsePanel scopePanel = upperComponent.getScopePanel();
					if (scopePanel != null)
					{
						scopePanel.setEnabled(enabled);
					}
				}
			}
		}

		@InternalApi(reason = "Acme internal API. This code can change without any notification.")
		@Deprecated
		@Override
		public void setTable(Table table)
		{
			mTable = new WeakReference<Table>(table);
		}
	}

}
