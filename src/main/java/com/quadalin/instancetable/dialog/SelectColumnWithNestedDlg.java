package com.quadalin.instancetable.dialog;

import com.quadalin.annotation.InternalApi;
import com.quadalin.awt.checktree.CheckTree;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.instancetable.InstanceTableSaveLoadManager;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.qproperties.ui.SelectPropertiesDlg;
import com.quadalin.ui.CustomJideTabbedPane;
import com.quadalin.ui.banners.Banner;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Select properties dialog for nested columns. It adds tab with nested columns to original select properties dialog
 *
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class SelectColumnWithNestedDlg extends SelectPropertiesDlg {

    /**
     * One factory per dialog; the nested panel fills it and getCheckTree reads its check tree
     * back, so both must use this same instance.
     */
    private NestedColumnFactory nestedColumnFactory = new NestedColumnFactory();
    private JTabbedPane         tabbedPane;

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public SelectColumnWithNestedDlg(Window parent,
                                     PropertyManager pm,
                                     List<String> columns,
                                     boolean isDialog,
                                     boolean showHidden,
                                     Table table,
                                     Banner banner,
                                     int lastSelectedTab) {
        // The parent builds mPanel and the contents panel, so both exist only after this call.
        super(parent, pm, columns, isDialog, showHidden, banner);

        setTitle(TablesResources.getString("SELECT_COLUMNS"));

        DisplayNestedPartsPanel nestedPanel =
                new DisplayNestedPartsPanel(nestedColumnFactory, InstanceTableSaveLoadManager.getTableClassifiers(table), table);

        JPanel contents = getContents();

        // The contents are replaced by a single tabbed pane in the center, with the parent's
        // property panel moved into the second tab.
        contents.setLayout(new BorderLayout());
        tabbedPane = new CustomJideTabbedPane();

        tabbedPane.addTab(TablesResources.getString("PROPERTIES"), nestedPanel);
        tabbedPane.addTab(TablesResources.getString("METAPROPERTIES"), mPanel);

        // Index 0 is the nested properties tab and 1 the metaproperties tab; an index outside that
        // range is rejected by the tabbed pane.
        tabbedPane.setSelectedIndex(lastSelectedTab);
        contents.add(tabbedPane, BorderLayout.CENTER);
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getSelectedTabIndex() {
        // Callers can store this value and pass it back as lastSelectedTab to reopen the dialog on
        // the same tab.
        return tabbedPane.getSelectedIndex();
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public CheckTree getCheckTree() {
        return nestedColumnFactory.getCheckTree();
    }

}
