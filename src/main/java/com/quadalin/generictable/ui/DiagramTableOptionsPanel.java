/*
 * A panel placed above a table that shows the table's quick filter field with a label, laid out
 * left-aligned in a flow layout. The constructor casts the table to DiagramTableImpl to reach its
 * main panel, so other Table implementations fail with ClassCastException. If the filter field is
 * null, the panel stays empty. updateState and dispose do nothing.
 */
package com.quadalin.generictable.ui;

import com.jidesoft.grid.QuickTableFilterField;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUpperComponent;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.DiagramTableImpl;

import java.awt.FlowLayout;

import javax.swing.JLabel;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DiagramTableOptionsPanel extends TableUpperComponent {

    /**
     * @deprecated For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableOptionsPanel(Table table){
        super();
        FlowLayout flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);
        setLayout(flowLayout);
        final QuickTableFilterField field = ((DiagramTableImpl)table).getMainPanel().getQuickFilterField();
        if (field != null) {
            // The label is added only together with the field, so a table without a quick filter
            // gets no orphan label.
            add(new JLabel(TablesResources.getString("FILTER")));
            add(field);
        }
    }

    /**
     * @deprecated For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void updateState() {}

    /**
     * @deprecated For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void dispose() {}

}
