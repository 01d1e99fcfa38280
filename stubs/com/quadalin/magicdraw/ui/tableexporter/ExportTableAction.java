/* Stand-in for the host's table exporter (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.tableexporter;

import com.quadalin.actions.NMAction;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Exports a JTable to a file. The file chooser does not block: it hands on the file a caller set beforehand
 * with setFileToChoose (used once), and nothing is exported when none was set.
 */
public class ExportTableAction extends NMAction {
    private static File fileToChoose;

    public ExportTableAction(String id, String name, KeyStroke shortcut, String group) { super(id, name, shortcut, group); }

    public static void setFileToChoose(File file) { fileToChoose = file; }

    protected List<ExportUtilities.FileFilterConfiguration> getFileFilterConfigurations() {
        List<ExportUtilities.FileFilterConfiguration> list = new ArrayList<>();
        list.add(new ExportUtilities.FileFilterConfiguration(".csv", "CSV (Comma delimited) (*.csv)"));
        list.add(new ExportUtilities.FileFilterConfiguration(".html", "HTML (*.html)"));
        return list;
    }

    protected CellTextProvider getValueProvider(String extension) { return null; }
    protected String getTableName() { return null; }
    protected JTable getTableProvider() { return null; }

    @Override
    public void actionPerformed(ActionEvent e) {
        File file = fileToChoose;
        fileToChoose = null;
        if (file == null) return;
        try {
            file = prepareFile(file, true);
            if (file != null) export(file);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Adds the first offered extension when the name has none; removes an existing file when overwriting. */
    protected File prepareFile(File file, boolean overwrite) {
        String name = file.getName().toLowerCase(Locale.ENGLISH);
        boolean known = getFileFilterConfigurations().stream().anyMatch(c -> name.endsWith(c.getExtension()));
        if (!known) file = new File(file.getPath() + getFileFilterConfigurations().get(0).getExtension());
        if (overwrite && file.exists() && !file.delete()) return null;
        return file;
    }

    /** Writes the table to the file; every type the subclass does not handle is written as CSV. */
    public void export(File file) throws Exception {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? ".csv" : name.substring(dot).toLowerCase(Locale.ENGLISH);
        exportToCSV(file, getTableProvider(), getValueProvider(extension));
    }

    /** Header row, then one line per table row; cells go through the text provider when there is one. */
    protected void exportToCSV(File file, JTable table, CellTextProvider provider) throws Exception {
        if (table == null) throw new IOException("No table to export");
        List<Integer> columns = new ArrayList<>();
        for (int c = 0; c < table.getColumnCount(); c++) if (provider == null || provider.hasToExportColumn(c)) columns.add(c);
        try (BufferedWriter w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
            List<String> cells = new ArrayList<>();
            for (int c : columns) {
                String h = provider == null ? null : provider.getHeaderText(c);
                cells.add(h != null ? h : table.getColumnName(c));
            }
            writeLine(w, cells);
            for (int r = 0; r < table.getRowCount(); r++) {
                cells.clear();
                for (int c : columns) {
                    Object v = provider != null ? provider.getText(r, c) : table.getValueAt(r, c);
                    cells.add(v == null ? "" : v.toString());
                }
                writeLine(w, cells);
            }
        }
    }

    private static void writeLine(BufferedWriter w, List<String> cells) throws IOException {
        for (int i = 0; i < cells.size(); i++) {
            String s = cells.get(i);
            if (s.indexOf(',') >= 0 || s.indexOf('"') >= 0 || s.indexOf('\n') >= 0 || s.indexOf('\r') >= 0) {
                s = '"' + s.replace("\"", "\"\"") + '"';
            }
            if (i > 0) w.write(',');
            w.write(s);
        }
        w.write("\r\n");
    }
}
