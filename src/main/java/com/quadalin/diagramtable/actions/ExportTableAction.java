/*
 * Exports a diagram table to a file whose extension picks the format: xlsx goes through a report
 * template, html fills an HTML template, and any other extension is handed to the parent exporter.
 * The table is held through a weak reference that setTable fills and getTable reads. For HTML and
 * CSV output, the table's rows are first fully expanded and then restored, so collapsed child rows
 * also appear in the file. Errors from the CSV step are caught inside a Runnable and rethrown only
 * after the expansion state has been put back.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableCellHTMLTextProvider;
import com.quadalin.diagramtable.TableCellTextProvider;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.TableAction;
import com.quadalin.diagramtable.actions.base.TableReceiver;
import com.quadalin.diagramtableimpl.RowHierarchy;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.magicreport.ui.bean.ReportBean;
import com.quadalin.magicdraw.magicreport.ui.bean.ReportPropertyBean;
import com.quadalin.magicdraw.magicreport.ui.bean.TemplateBean;
import com.quadalin.magicdraw.plugins.PluginsHelper;
import com.quadalin.magicdraw.ui.dialogs.MDDialogParentProvider;
import com.quadalin.magicdraw.ui.tableexporter.CellTextProvider;
import com.quadalin.magicdraw.ui.tableexporter.ExportUtilities;
import com.quadalin.utils.Utilities;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import javax.annotation.CheckForNull;
import javax.swing.JTable;

/**
 * An action class for table exporting.
 *
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ExportTableAction extends com.quadalin.magicdraw.ui.tableexporter.ExportTableAction implements TableReceiver {
    
    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String EXPORT_TABLE_ACTION_ID = "EXPORT_TABLE_ACTION";
    /**
     * Row and cell markers added around each HTML row and cell; every marker starts with a line
     * break, so each tag sits on its own line in the output.
     */
    private static final String TR_END = "\n\r</tr>";
    private static final String TR_START = "\n\r<tr>";
    private static final String TD_END = "\n\r</td> ";
    private static final String TD_START = "\n\r<td> ";
    private static final String TH_END = "\n\r</th> ";
    private static final String TH_START = "\n\r<th> ";
    /**
     * Suffix for the folder beside an HTML export, so "report.html" gets "report_files"; that
     * folder is passed to the HTML cell text provider.
     */
    private static final String TARGET_FOLDER = "_files";
    /**
     * Weak, so this action does not keep a closed table in memory; getTable returns null before
     * setTable is called or once the table is collected.
     */
    private WeakReference<Table> mTable;

    /**
     * The other constructor arguments are left null; only the id and the icon are set here.
     */
    public ExportTableAction() {
        super(EXPORT_TABLE_ACTION_ID, null, null, null);
        setSmallIcon(TableUtils.getIconByString("EXPORT_BUTTON"));
    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected List<ExportUtilities.FileFilterConfiguration> getFileFilterConfigurations() {
        // The list from the parent is changed in place and returned, so the Excel entry is added
        // after the parent's formats.
        List<ExportUtilities.FileFilterConfiguration> superConfigurations = super.getFileFilterConfigurations();
        // Excel output depends on report templates, so the xlsx choice is offered only when the
        // report plugin is present.
        if (PluginsHelper.isPluginAvailable("com.quadalin.magicdraw.magicreport")) {
            superConfigurations.add(new ExportUtilities.FileFilterConfiguration(".xlsx", "Excel Workbook (*.xlsx)"));
        }
        return superConfigurations;
    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected CellTextProvider getValueProvider(String extension) {
        // Excel export goes through the report engine, not cell text, so xlsx gets no provider and
        // the method returns null.
        if (!extension.endsWith(".xlsx")) {
            return new TableCellTextProvider(getTable());
        }
        return null;
    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String getTableName() {
        return getTable().getDiagramElement().getName();
    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected JTable getTableProvider() {
        return getTable().getPropertyTable();
    }

    /**
     * Export is enabled only when the table passes the created-and-editable check and its model
     * has at least one row; an empty table disables the action.
     */
    public final void updateState() {
        Table table = getTable();
        setEnabled(TableAction.isTableCreatedAndEditable(table, false) &&
                   table.getPropertyTable().getMultiplePropertyTableModel().getRowCount() > 0);
    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void export(File exportFile) throws Exception {
        // Names with no usable extension give null, and then nothing is written.
        String exportExtension = getExtension(exportFile);
        if (exportExtension != null) {
            export(getTable(), exportFile, exportExtension);
        }
    }

    @CheckForNull
    private static String getExtension(File exportFile) {
        // Lower-casing with the English locale keeps the comparison independent of the user's
        // locale. For example, "Data.XLSX" becomes "data.xlsx", dotIndex is 4, and "xlsx" is
        // returned. "notes." and "notes" both return null.
        String fileName = exportFile.getName().toLowerCase(Locale.ENGLISH);
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex > -1 && !fileName.endsWith(".")) {
            return fileName.substring(dotIndex + 1).toLowerCase();
        }
        return null;
    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void export(Table table, File exportFile, String extension) throws Exception {
        // The extension arrives lower-cased from getExtension, so "HTML" and "Html" both reach the
        // html case.
        switch (extension) {
            case "xlsx":
                exportToExcel(table, exportFile, "Table Report", "Other Documents");
                break;
            case "html":
                exportToHtml(table, exportFile);
                break;
            default:
                // Any format that is neither xlsx nor html, for example csv, uses the parent's
                // export, which may call the exportToCSV override below.
                super.export(exportFile);
        }
    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void exportToCSV(File file, JTable tableProvider, CellTextProvider valueProvider) throws Exception {
        // With no table attached the method returns without writing anything and without an error.
        final Table table = getTable();
        if (table != null) {
            CSVExporter csvExporter = new CSVExporter(file, tableProvider, valueProvider);
            // runWithExpandedRows takes only a Runnable, so the exporter holds any exception
            // itself, and it is rethrown here after the rows have been restored.
            runWithExpandedRows(table, csvExporter);
            Exception exception = csvExporter.getException();
            if (exception != null) {
                throw exception;
            }
        }
    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void exportToHtml(Table table, File file) throws IOException {
        String fileName = file.getName();
        // The text before the last dot names the asset folder, so "report.html" gives "report".
        String name = fileName.substring(0, fileName.lastIndexOf('.'));
        // The template "template.html" is read from the "table" folder of the application data
        // directory; it must contain the $tableHead, $tableBody and $tableName placeholders.
        final String templateFolder = Application.environment().getDataDirectory() + "table";
        File template = new File(templateFolder, "template.html");
        String fileContent = readFileAsString(template);
        File theDir = new File(file.getParent(), name + TARGET_FOLDER);
        // The folder is created only when it is missing; mkdir creates only the last level, since
        // the export file's parent folder already holds the file.
        if (!theDir.exists()) {
            theDir.mkdir();
        }
        // The file is written anew, so it holds the filled template once.
        try (final BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
            JTable tableProvider = getTableProvider();
            TableCellHTMLTextProvider textProvider = new TableCellHTMLTextProvider(table, theDir);
            int columnCount = tableProvider.getColumnCount();
            final StringBuilder tableHead = new StringBuilder();
            tableHead.append(TR_START);
            exportTableHeaderToHtml(tableHead, columnCount, textProvider);
            tableHead.append(TR_END);
            // replace treats the placeholder literally, so the header is inserted as given without
            // regex handling.
            fileContent = fileContent.replace("$tableHead", tableHead.toString());

            StringBuilder htmlRows = new StringBuilder();
            // The row count is read inside the runnable, after expansion, so it includes the child
            // rows that expansion reveals.
            runWithExpandedRows(table, () -> exportTableRowsToHTML(htmlRows, tableProvider.getRowCount(), columnCount, textProvider));

            fileContent = fileContent.replace("$tableBody", htmlRows.toString());
            // replaceAll uses a regex, so the dollar sign is escaped in the pattern, and
            // quoteReplacement keeps any "$" or "\" in the table name from being read as group
            // references.
            fileContent = fileContent.replaceAll("\\$tableName", Matcher.quoteReplacement(table.getDiagramElement().getName()));

            bufferedWriter.append(fileContent);
        }
    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void exportToExcel(Table table, File exportFile, String peekRelativeRoot, String templatePackageQualifiedName) throws CloneNotSupportedException {
        // The template is looked up by package name and report name and receives the table
        // element's ID; if none is found (null), nothing is exported.
        TemplateBean bean = com.quadalin.diagramtable.b.TableReportTemplates.getTemplate(templatePackageQualifiedName, peekRelativeRoot, new String[]{table.getDiagramElement().getID()});
        if (bean != null) {
            ReportBean reportBean = bean.getSelectedReport();
            ReportPropertyBean property = reportBean.getReportProperty();
            // Stays null when the report has no selected package, and then the auxiliary flag is
            // neither changed nor restored.
            Boolean showAuxiliaryState = null;
            if (reportBean.getSelectedPackage() != null) {
                showAuxiliaryState = reportBean.getSelectedPackage().getShowAuxiliary();
            }
            try {
                // A clone carries the output file and viewer settings, so the shared template
                // property is not changed; the finally block puts the original back.
                ReportPropertyBean copyProperty = (ReportPropertyBean) property.clone();
                reportBean.setReportProperty(copyProperty);
                copyProperty.setOutputFile(exportFile.getPath());
                copyProperty.setDisplayInViewer(false);
                if (showAuxiliaryState != null) {
                    // Auxiliary display is forced on only for this generation; the saved value is
                    // restored in finally, even if generation fails.
                    reportBean.getSelectedPackage().setShowAuxiliary(true);
                }
                com.quadalin.diagramtable.b.TableReportDialog generateDialog = new com.quadalin.diagramtable.b.TableReportDialog(MDDialogParentProvider.getProvider().getDialogParent(), true, bean);
                generateDialog.doGenerate();
            } finally {
                reportBean.setReportProperty(property);
                if (showAuxiliaryState != null) {
                    reportBean.getSelectedPackage().setShowAuxiliary(showAuxiliaryState);
                }
            }
        }
    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Table getTable() {
        if (mTable != null) {
            return mTable.get();
        }
        return null;
    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected File prepareFile(File file, boolean overwrite) {
        boolean prepareOverwrite;
        // Overwrite is passed on only for formats other than xlsx; xlsx files always reach the
        // parent with overwrite set to false.
        if (!file.getName().toLowerCase(Locale.ENGLISH).endsWith(".xlsx")) {
            prepareOverwrite = overwrite;
        } else {
            prepareOverwrite = false;
        }
        return super.prepareFile(file, prepareOverwrite);
    }

    /**
     * Expands every row without storing the expanded state, runs the export, then restores the
     * earlier expansion from the root rows and refreshes the model. The restore happens in
     * finally, so the table's look is kept even when the export throws.
     */
    private static void runWithExpandedRows(Table table, Runnable exportAction) {
        TableSelectionExpansionAction.expandWithoutStoringExpandedRows(table);
        try {
            exportAction.run();
        } finally {
            RowHierarchy.restoreExpandedRows(table, table.getRootRows());
            table.getPropertyTable().getMultiplePropertyTableModel().refresh();
        }
    }

    private static void exportTableRowsToHTML(StringBuilder htmlRows, int rowCount, int columnCount, TableCellHTMLTextProvider valueProvider) {
        for (int row = 0; row < rowCount; row++) {
            htmlRows.append(TR_START);
            exportTableRowToHtml(htmlRows, columnCount, row, valueProvider);
            htmlRows.append(TR_END);
        }
    }

    /**
     * Columns that the provider excludes are skipped, so a row holds one cell for each exported
     * column.
     */
    private static void exportTableRowToHtml(StringBuilder htmlRow, int columnCount, int row, TableCellHTMLTextProvider textProvider) {
        for (int i = 0; i < columnCount; i++) {
            if (!textProvider.hasToExportColumn(i)) {
                continue;
            }
            String text = textProvider.getText(row, i);
            htmlRow.append(TD_START);
            htmlRow.append(text);
            htmlRow.append(TD_END);
        }

    }

    /**
     * A column is left out of the header when the provider excludes it or when its header text is
     * null.
     */
    private static void exportTableHeaderToHtml(StringBuilder htmlRow, int columnCount, TableCellHTMLTextProvider textProvider) {
        for (int i = 0; i < columnCount; i++) {
            if (!textProvider.hasToExportColumn(i) || textProvider.getHeaderText(i) == null) {
                continue;
            }
            htmlRow.append(TH_START);
            htmlRow.append(textProvider.getHeaderText(i));
            htmlRow.append(TH_END);
        }

    }

    /**
     * The stream is closed by try-with-resources even when reading fails; the text is decoded by
     * Utilities.toString.
     */
    private static String readFileAsString(File file) throws IOException {
        try (final InputStream inputStream = new FileInputStream(file)) {
            return Utilities.toString(inputStream);
        }
    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setTable(Table table) {
        mTable = new WeakReference<>(table);
    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private final class CSVExporter implements Runnable {
        private final File file;
        private final JTable table;
        private final CellTextProvider valueProvider;
        /**
         * Set only by run when the parent export fails; it stays null on success.
         */
        private Exception exception;

        private CSVExporter(File file, JTable table, CellTextProvider valueProvider) {
            this.file = file;
            this.table = table;
            this.valueProvider = valueProvider;
        }

        @Override
        public void run() {
            try {
                // The qualified super call runs the parent's CSV export directly, so the override
                // in the outer class is not called again and does not recurse.
                ExportTableAction.super.exportToCSV(file, table, valueProvider);
            } catch (Exception e) {
                exception = e;
            }
        }

        private Exception getException() {
            return exception;
        }
    }
}
