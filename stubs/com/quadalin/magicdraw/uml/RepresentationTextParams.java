/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml;

/** Options of representation text (element numbers are not kept by the stand-in model). */
public class RepresentationTextParams {
    public static RepresentationTextParams createByEnvironmentOptions() { return new RepresentationTextParams(); }

    public RepresentationTextParams setShowElementNumber(boolean show) { return this; }
}
