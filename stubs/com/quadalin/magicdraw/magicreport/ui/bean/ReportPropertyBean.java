/* Stand-in for the host's report engine (not the real host API): written from the plug-in's calls. It produces no report file: it keeps the templates registered with it and records each generation asked for. */
package com.quadalin.magicdraw.magicreport.ui.bean;

/** Output settings of one report run. */
public class ReportPropertyBean implements Cloneable {
    private String outputFile;
    private boolean displayInViewer = true;

    public String getOutputFile() { return outputFile; }
    public void setOutputFile(String f) { outputFile = f; }
    public void setDisplayInViewer(boolean b) { displayInViewer = b; }
    @Override public Object clone() throws CloneNotSupportedException { return super.clone(); }
}
