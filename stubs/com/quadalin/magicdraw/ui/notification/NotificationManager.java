/* Stand-in for the host's UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.notification;

/** Notifications are printed to standard error here. */
public class NotificationManager {
    private static final NotificationManager INSTANCE = new NotificationManager();

    public static NotificationManager getInstance() { return INSTANCE; }

    public void showNotification(Notification notification) { System.err.println("Notification: " + notification); }
}
