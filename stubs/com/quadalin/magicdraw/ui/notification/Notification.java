/* Stand-in for the host's UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.notification;

/** A message for the notification window. */
public class Notification {
    public enum Context { GLOBAL, PROJECT }

    private final String id, title, text;
    private NotificationSeverity severity;

    public Notification(String id, String title, String text) { this(id, title, text, null, NotificationSeverity.INFO); }
    public Notification(String id, String title, String text, String description, NotificationSeverity severity) {
        this.id = id; this.title = title; this.text = text; this.severity = severity;
    }
    public Notification(String id, String title, String text, String description, HRefRunnable[] links, NotificationSeverity severity) {
        this(id, title, text, description, severity);
    }

    public void setContext(Context context) { }
    public void setSeverity(NotificationSeverity severity) { this.severity = severity; }

    @Override public String toString() { return severity + " [" + id + "] " + title + ": " + text; }
}
