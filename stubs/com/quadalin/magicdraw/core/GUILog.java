/* Stand-in for the host's GUI message log (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core;

import java.util.Map;

/** Prints messages to stdout. Questions never block: they get the answer set beforehand with setQuestionAnswer, else no. */
public class GUILog {
    private static Boolean questionAnswer;

    public static void setQuestionAnswer(Boolean answer) { questionAnswer = answer; }

    public void writeLogText(String text, boolean error) { System.out.println((error ? "[error] " : "") + text); }

    public void showError(String message, Exception e) {
        System.out.println("[error] " + message + (e != null ? " (" + e + ")" : ""));
    }

    public boolean showQuestion(String question) {
        System.out.println("[question] " + question + " -> " + questionAnswer);
        return Boolean.TRUE.equals(questionAnswer);
    }

    public void addHyperlinkedText(String text, Map<String, ?> links) { System.out.println(text); }
}
