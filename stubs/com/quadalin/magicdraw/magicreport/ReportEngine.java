/* Stand-in for the host's report engine (not the real host API): written from the plug-in's calls. It produces no report file: it keeps the templates registered with it and records each generation asked for. */
package com.quadalin.magicdraw.magicreport;

import com.quadalin.magicdraw.magicreport.ui.bean.TemplateBean;
import java.util.ArrayList;
import java.util.List;

public class ReportEngine {
    private static final List<TemplateBean> TEMPLATES = new ArrayList<>();
    private static final List<TemplateBean> GENERATED = new ArrayList<>();
    private static final List<String> OUTPUT_FILES = new ArrayList<>();

    public static void registerTemplate(TemplateBean t) { TEMPLATES.add(t); }

    /** The registered template with that category and name, or null. */
    public static TemplateBean findTemplate(String category, String name) {
        for (TemplateBean t : TEMPLATES) {
            if (t.getName().equals(name) && (category == null || category.equals(t.getCategory()))) return t;
        }
        return null;
    }

    /** Records the generation request (template, its selected report and output file); writes nothing. */
    public static void generate(TemplateBean t) {
        GENERATED.add(t);
        OUTPUT_FILES.add(t.getSelectedReport().getReportProperty().getOutputFile());
    }
    /** The output file of each generation, as it was when asked for. */
    public static List<String> getOutputFiles() { return OUTPUT_FILES; }
    public static List<TemplateBean> getGenerated() { return GENERATED; }
}
