package com.quadalin.diagramtable.b;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.magicreport.ReportEngine;
import com.quadalin.magicdraw.magicreport.ui.bean.TemplateBean;
import com.quadalin.ui.BrowseFileField;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.annotation.CheckForNull;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Report dialog of one template, with two pages: the template page (its description) and the management
 * page (output file, generation). The window is made only when the dialog is shown, so
 * {@link #doGenerate()} also runs without a screen.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class TableReportDialog
{
    /**
     * Card names of the two pages; gotoPage expects one of these keys.
     */
    private static final String TEMPLATE_PAGE = "TEMPLATE";
    private static final String MANAGEMENT_PAGE = "MANAGEMENT";

    /**
     * May be null; setLocationRelativeTo(null) then centres the dialog on the screen.
     */
    @CheckForNull
    private final Frame mParent;
    private final boolean mModal;
    private final TemplateBean mTemplate;
    private final CardLayout mPages = new CardLayout();
    private final JPanel mContent = new JPanel(mPages);
    private final JPanel mManagementPanel = new JPanel(new BorderLayout());
    private final BrowseFileField mOutputField = new BrowseFileField();
    /**
     * Created on the first setVisible(true) and reused after that; while null, hiding does
     * nothing.
     */
    @CheckForNull
    private JDialog mDialog;

    public TableReportDialog(@CheckForNull Frame parent, boolean modal, TemplateBean template)
    {
        mParent = parent;
        mModal = modal;
        mTemplate = template;
        JTextArea description = new JTextArea(template.getDescription());
        description.setEditable(false);
        mContent.add(description, TEMPLATE_PAGE);
        // The field starts with the output file already stored in the selected report.
        mOutputField.getTextField().setText(template.getSelectedReport().getReportProperty().getOutputFile());
        mManagementPanel.add(mOutputField, BorderLayout.NORTH);
        mContent.add(mManagementPanel, MANAGEMENT_PAGE);

        JButton generate = new JButton(TablesResources.getString("GENERATE"));
        generate.addActionListener(e -> {
            // The output file typed on the management page is used for the report.
            mTemplate.getSelectedReport().getReportProperty().setOutputFile(mOutputField.getTextField().getText());
            // The output file is written to the template before generation, because doGenerate
            // reads it from there. The dialog hides only after generation returns on the event
            // thread.
            doGenerate();
            setVisible(false);
        });
        JButton close = new JButton(TablesResources.getString("CLOSE"));
        // Close only hides the dialog; the window and its content are kept for the next show.
        close.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(generate);
        buttons.add(close);
        mManagementPanel.add(buttons, BorderLayout.SOUTH);
    }

    /**
     * @return key of the management page.
     */
    public static String getManagementPageKey()
    {
        return MANAGEMENT_PAGE;
    }

    public void gotoPage(String page)
    {
        // CardLayout shows nothing new for an unknown key.
        mPages.show(mContent, page);
    }

    public JComponent getManagementPanel()
    {
        return mManagementPanel;
    }

    /**
     * Generates the report of the template with its selected report's settings (output file, viewer).
     */
    public void doGenerate()
    {
        // Uses the output file held by the template, not the text field, so a path typed without
        // pressing Generate is not applied.
        ReportEngine.generate(mTemplate);
    }

    public void setVisible(boolean visible)
    {
        if (visible && mDialog == null)
        {
            // Built once. pack runs before setLocationRelativeTo so the placement uses the final
            // size.
            mDialog = new JDialog(mParent, mTemplate.getName(), mModal);
            mDialog.setContentPane(mContent);
            mDialog.pack();
            mDialog.setLocationRelativeTo(mParent);
        }
        if (mDialog != null)
        {
            mDialog.setVisible(visible);
        }
    }
}
