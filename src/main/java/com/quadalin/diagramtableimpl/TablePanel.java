package com.quadalin.diagramtableimpl;

import com.jidesoft.grid.QuickTableFilterField;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUpperComponent;
import com.quadalin.magicdraw.ui.Icons;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.NamedElement;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Main panel of a table: the upper (options) component and additional components on top, the property
 * table in a scroll pane, the legends shown with the table below.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class TablePanel extends JPanel
{
    private final DiagramTableImpl mTable;
    private final JScrollPane mScrollPane;
    @CheckForNull
    private final QuickTableFilterField mFilterField;
    /**
     * Hidden by showLegends when it holds no legend.
     */
    private final JPanel mLegendPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    public TablePanel(DiagramTableImpl table, DiagramPropertyTable propertyTable)
    {
        super(new BorderLayout());
        mTable = table;
        mScrollPane = new JScrollPane(propertyTable);
        // Built over the property table's model. It is null when the settings hide the quick
        // filter, and the setting is read only once, at construction.
        mFilterField = table.getSettings().isQuickFilterVisible() ? new QuickTableFilterField(propertyTable.getModel()) : null;
        add(mScrollPane, BorderLayout.CENTER);
        add(mLegendPanel, BorderLayout.SOUTH);
    }

    /**
     * Places the upper component and the additional components (by their border layout position) on top.
     */
    void addTopComponents(@CheckForNull TableUpperComponent upperComponent, Map<JComponent, String> additionalComponents)
    {
        // Additional components are placed around the upper component by position. One placed at
        // CENTER takes the upper component's place in the layout.
        JPanel top = new JPanel(new BorderLayout());
        if (upperComponent != null)
        {
            top.add(upperComponent, BorderLayout.CENTER);
        }
        additionalComponents.forEach((component, position) -> top.add(component, position));
        add(top, BorderLayout.NORTH);
    }

    public JScrollPane getScrollPane()
    {
        return mScrollPane;
    }

    /**
     * @return the quick filter field, null when the table type hides it.
     */
    @CheckForNull
    public QuickTableFilterField getQuickFilterField()
    {
        return mFilterField;
    }

    /**
     * Shows the legends the table displays (its "legends" tag).
     */
    public void showLegends()
    {
        // Cleared first so repeated calls do not add labels twice.
        mLegendPanel.removeAll();
        for (Object legend : TableSaveLoadManager.loadTagValue("legends", mTable.getDiagramElement()))
        {
            // Tag values that are not elements are skipped.
            if (legend instanceof Element)
            {
                // Named elements show their name, others their human name.
                mLegendPanel.add(new JLabel(legend instanceof NamedElement ? ((NamedElement) legend).getName()
                        : ((Element) legend).getHumanName(), Icons.getIconFor((Element) legend), JLabel.LEFT));
            }
        }
        // Hidden when empty so no blank strip is left below the table.
        mLegendPanel.setVisible(mLegendPanel.getComponentCount() > 0);
        // Labels were added to a panel that may already be shown, so layout and painting are
        // redone.
        revalidate();
        repaint();
    }
}
