/* Stand-in for the host's report engine (not the real host API): written from the plug-in's calls. It produces no report file: it keeps the templates registered with it and records each generation asked for. */
package com.quadalin.magicdraw.magicreport.ui.bean;

/** The package selection of a report. */
public class PackageBean {
    private Boolean showAuxiliary = Boolean.FALSE;
    public Boolean getShowAuxiliary() { return showAuxiliary; }
    public void setShowAuxiliary(Boolean b) { showAuxiliary = b; }
}
