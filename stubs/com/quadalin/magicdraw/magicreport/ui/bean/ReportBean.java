/* Stand-in for the host's report engine (not the real host API): written from the plug-in's calls. It produces no report file: it keeps the templates registered with it and records each generation asked for. */
package com.quadalin.magicdraw.magicreport.ui.bean;

/** One report of a template: its output settings and package selection. */
public class ReportBean {
    private ReportPropertyBean reportProperty = new ReportPropertyBean();
    private PackageBean selectedPackage;

    public ReportPropertyBean getReportProperty() { return reportProperty; }
    public void setReportProperty(ReportPropertyBean p) { reportProperty = p; }
    public PackageBean getSelectedPackage() { return selectedPackage; }
    public void setSelectedPackage(PackageBean p) { selectedPackage = p; }
}
