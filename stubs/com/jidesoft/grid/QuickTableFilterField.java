/* Stand-in for the grid library (not the real library): written from the plug-in's calls. */
package com.jidesoft.grid;

import java.awt.BorderLayout;
import java.util.regex.Pattern;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

/**
 * Search field over a {@link FilterableTableModel}: rows none of whose searched columns match the searching text
 * are hidden. Options: case sensitive, wildcards (* and ?), regular expression, match from start / to end.
 * Changes of the options are reported as property changes ("searchText", "caseSensitive", "wildcardEnabled",
 * "regexEnabled", "fromStart", "fromEnd", "searchingColumns").
 */
public class QuickTableFilterField extends JPanel {
    private final JTextField textField = new JTextField(15);
    private FilterableTableModel model;
    private String searchingText;
    private boolean caseSensitive;
    private boolean wildcardEnabled = true;
    private boolean regexEnabled;
    private boolean fromStart;
    private boolean fromEnd;
    private int[] searchingColumnIndices;
    private int searchingDelay;

    public QuickTableFilterField(TableModel model) {
        super(new BorderLayout());
        add(textField, BorderLayout.CENTER);
        textField.addActionListener(e -> setSearchingText(textField.getText()));
        setTableModel(model);
    }

    /** The filtered model (unwrapped from table model wrappers) whose rows this field filters. */
    public void setTableModel(TableModel tableModel) {
        while (tableModel instanceof TableModelWrapper && !(tableModel instanceof FilterableTableModel)) {
            tableModel = ((TableModelWrapper) tableModel).getActualModel();
        }
        model = tableModel instanceof FilterableTableModel ? (FilterableTableModel) tableModel : null;
        applyFilter();
    }


    /** Hides the rows that do not match (shows all when the text is empty). */
    public void applyFilter() {
        if (model == null) return;
        Pattern pattern = createPattern();
        model.setQuickFilter(pattern == null ? null : row -> matches(pattern, row));
        model.refresh();
    }

    private boolean matches(Pattern pattern, Object row) {
        int[] columns = getActualSearchingColumnIndices();
        if (columns.length == 0) {
            columns = new int[model.getColumnCount()];
            for (int i = 0; i < columns.length; i++) columns[i] = i;
        }
        for (int c : columns) {
            if (c >= 0 && c < model.getColumnCount() && pattern.matcher(model.getCellText(row, c)).find()) return true;
        }
        return false;
    }

    private Pattern createPattern() {
        if (searchingText == null || searchingText.isEmpty()) return null;
        String body;
        if (regexEnabled) body = searchingText;
        else if (wildcardEnabled) body = Pattern.quote(searchingText).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q");
        else body = Pattern.quote(searchingText);
        String regex = (fromStart ? "^" : "") + "(?:" + body + ")" + (fromEnd ? "$" : "");
        try {
            return Pattern.compile(regex, caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        } catch (RuntimeException e) {
            return Pattern.compile(Pattern.quote(searchingText), caseSensitive ? 0 : Pattern.CASE_INSENSITIVE);
        }
    }

    public String getSearchingText() { return searchingText; }

    public void setSearchingText(String text) {
        String old = searchingText;
        searchingText = text;
        if (!textField.getText().equals(text == null ? "" : text)) textField.setText(text == null ? "" : text);
        firePropertyChange("searchText", old, text);
        applyFilter();
    }

    public boolean isCaseSensitive() { return caseSensitive; }
    public void setCaseSensitive(boolean v) { boolean o = caseSensitive; caseSensitive = v; firePropertyChange("caseSensitive", o, v); applyFilter(); }
    public boolean isWildcardEnabled() { return wildcardEnabled; }
    public void setWildcardEnabled(boolean v) { boolean o = wildcardEnabled; wildcardEnabled = v; firePropertyChange("wildcardEnabled", o, v); applyFilter(); }
    public boolean isRegexEnabled() { return regexEnabled; }
    public void setRegexEnabled(boolean v) { boolean o = regexEnabled; regexEnabled = v; firePropertyChange("regexEnabled", o, v); applyFilter(); }
    public boolean isFromStart() { return fromStart; }
    public void setFromStart(boolean v) { boolean o = fromStart; fromStart = v; firePropertyChange("fromStart", o, v); applyFilter(); }
    public boolean isFromEnd() { return fromEnd; }
    public void setFromEnd(boolean v) { boolean o = fromEnd; fromEnd = v; firePropertyChange("fromEnd", o, v); applyFilter(); }

    /** The searched columns (model indices); empty means all columns. */
    public int[] getActualSearchingColumnIndices() { return searchingColumnIndices == null ? new int[0] : searchingColumnIndices.clone(); }

    public void setSearchingColumnIndices(int[] indices) {
        int[] old = searchingColumnIndices;
        searchingColumnIndices = indices == null ? null : indices.clone();
        firePropertyChange("searchingColumns", old, indices);
        applyFilter();
    }

    public int getSearchingDelay() { return searchingDelay; }
    /**
     * The delay is only stored here and never used: this stub filters when Enter is pressed in the
     * field or when a setter runs, whereas the JIDE field filters while the user types, after this
     * delay.
     */
    public void setSearchingDelay(int delay) { searchingDelay = delay; }
}
