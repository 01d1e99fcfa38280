package com.quadalin.diagramtable.b;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.magicreport.ReportEngine;
import com.quadalin.magicdraw.magicreport.ui.bean.PackageBean;
import com.quadalin.magicdraw.magicreport.ui.bean.ReportBean;
import com.quadalin.magicdraw.magicreport.ui.bean.TemplateBean;

import javax.annotation.CheckForNull;

/**
 * Report templates of tables: finds a template of the report engine and points its selected report at
 * the table elements.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public final class TableReportTemplates
{
    private TableReportTemplates()
    {
    }

    /**
     * @param category     category of the template.
     * @param templateName name of the template.
     * @param elementIds   IDs of the elements the report runs on.
     * @return the template (shared, not a copy), null when the report engine has none of that name.
     */
    @CheckForNull
    public static TemplateBean getTemplate(String category, String templateName, String[] elementIds)
    {
        // The engine's template is changed in place, so every holder of it sees the new element
        // IDs.
        TemplateBean template = ReportEngine.findTemplate(category, templateName);
        if (template != null)
        {
            ReportBean report = template.getSelectedReport();
            // An existing selection keeps its other settings; only its elements are replaced.
            if (report.getSelectedPackage() == null)
            {
                // A package is created only when none is selected, so the settings of an existing
                // package are kept.
                report.setSelectedPackage(new PackageBean());
            }
            // Replaces the element IDs of any earlier call instead of adding to them.
            report.getSelectedPackage().setElementIds(elementIds);
        }
        return template;
    }
}
