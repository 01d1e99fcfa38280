/* Stand-in for the host's report engine (not the real host API): written from the plug-in's calls. It produces no report file: it keeps the templates registered with it and records each generation asked for. */
package com.quadalin.magicdraw.magicreport.ui.bean;

/** The package selection of a report: the elements it runs on and whether auxiliary resources are shown. */
public class PackageBean {
    private Boolean showAuxiliary = Boolean.FALSE;
    private String[] elementIds = new String[0];

    public Boolean getShowAuxiliary() { return showAuxiliary; }
    public void setShowAuxiliary(Boolean b) { showAuxiliary = b; }
    public String[] getElementIds() { return elementIds; }
    public void setElementIds(String[] ids) { elementIds = ids; }
}
