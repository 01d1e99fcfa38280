/* Stand-in for the host's report engine (not the real host API): written from the plug-in's calls. It produces no report file: it keeps the templates registered with it and records each generation asked for. */
package com.quadalin.magicdraw.magicreport.ui.bean;

import com.quadalin.ui.ResizableIcon;

/** A report template with its selected report. */
public class TemplateBean {
    private final String name;
    private final String category;
    private String description;
    private final ReportBean selectedReport = new ReportBean();

    public TemplateBean(String name, String category) { this.name = name; this.category = category; }

    public String getName() { return name; }
    public String getCategory() { return category; }
    public String getDescription() { return description; }
    public void setDescription(String d) { description = d; }
    public ResizableIcon getIcon() { return null; }
    public ReportBean getSelectedReport() { return selectedReport; }
}
