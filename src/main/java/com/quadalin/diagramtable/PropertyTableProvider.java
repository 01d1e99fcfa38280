/*
 * Turns table cells into plain text by rendering each cell with its renderer and pulling text out
 * of the resulting Swing component. getCellTextAt tries the inherited a(cr) result first, then a
 * search of the rendered component, then the raw value's toString. Nested tables and lists are
 * flattened into newline-separated text, and a nested table recurses back through getCellTextAt
 * for each of its cells.
 */
package com.quadalin.diagramtable;

import com.quadalin.awt.ColorLabel;
import com.quadalin.diagramtableimpl.q;
import com.quadalin.magicdraw.properties.ui.jideui.IconableRenderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

public class PropertyTableProvider extends q {

    public PropertyTableProvider(Table table) {
	super(table);
    }

    /**
     * Panels and scroll panes are searched recursively, and a panel with no children or a scroll
     * pane with no viewport child yields null.
     */
    protected String getTextFromComponent(Component comp, Icon valueIcon) {
	// returns null when no text can be taken from the component
	if (comp instanceof JLabel) {
	    return ((JLabel) comp).getText();
	} else if (comp instanceof JCheckBox) {
	    return ((JCheckBox) comp).getText();
	} else if (comp instanceof JTable) {
	    return getTableText((JTable) comp);
	} else if (comp instanceof JList) {
	    return getListText((JList) comp);
	} else if (comp instanceof JTextComponent) {
	    return ((JTextComponent) comp).getText();
	} else if (comp instanceof JPanel) {
	    for (Component childComp : ((JPanel) comp).getComponents()) {
		return getTextFromComponent(childComp, valueIcon);
	    }
	} else if (comp instanceof JScrollPane) {
	    for (Component childComp : ((JScrollPane) comp).getComponents()) {
		if (childComp instanceof JViewport) {
		    for (Component childChildComp : ((JViewport) childComp).getComponents()) {
			return getTextFromComponent(childChildComp, valueIcon);
		    }
		}
	    }
	}
	return null;
    }

    /**
     * A null renderer gives an empty string rather than falling back to the raw value.
     */
    public String getCellTextAt(int rowModel, int colModel, JTable table, TableCellRenderer cr) {
	if (cr == null) {
	    return "";
	}
	Icon valueIcon = null;

	if (cr instanceof IconableRenderer) {
	    valueIcon = ((IconableRenderer) cr).getIcon();
	}
	Component comp = cr.getTableCellRendererComponent(table, table.getValueAt(rowModel, colModel), false, false, rowModel, colModel);
	String returnText = a(cr);
	if (returnText != null) {
	    return returnText;
	}
	returnText = getTextFromComponent(comp, valueIcon);
	if (returnText != null) {
	    return returnText;
	}
	return table.getValueAt(rowModel, colModel).toString();
    }

    /**
     * Output has one line per cell, row by row, skipping any column for which a(table, col) is
     * true; a 2x2 table with no skipped columns gives four lines.
     */
    private String getTableText(JTable table) {
	StringBuilder returnValue = new StringBuilder();
	int rowCount = table.getRowCount();
	int colCount = table.getColumnCount();
	for (int row = 0; row < rowCount; row++) {
	    for (int col = 0; col < colCount; col++) {
		if (a(table, col)) {
		    continue;
		}
		TableCellRenderer renderer = table.getCellRenderer(row, col);
		renderer.getTableCellRendererComponent(table,
			table.getValueAt(row, col), false, false, row, col);
		String value = getCellTextAt(row, col, table, renderer);
		returnValue.append(value);
		returnValue.append('\n');
	    }
	}
	return returnValue.toString();
    }

    /**
     * Only cells whose renderer returns a ColorLabel add a line; other components are left out, so
     * a list with no such cells yields an empty string.
     */
    private String getListText(JList list) {
	StringBuilder returnValue = new StringBuilder();
	int rowCount = list.getModel().getSize();
	for (int row = 0; row < rowCount; row++) {
	    ListCellRenderer renderer = list.getCellRenderer();
	    Component comp = renderer.getListCellRendererComponent(list,
		    list.getModel().getElementAt(row), row, false, false);
	    if (comp instanceof ColorLabel) {
		returnValue.append(((ColorLabel) comp).getText());
		returnValue.append('\n');
	    }
	}
	return returnValue.toString();
    }

}
