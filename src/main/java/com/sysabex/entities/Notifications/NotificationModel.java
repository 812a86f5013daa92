package com.sysabex.entities.Notifications;

/** One posted call notification: its id, and whether it offers the app (rather than the GSM) call-back. */
public class NotificationModel {
    private int notificationId;
    private boolean appCallBack;

    public NotificationModel(int notificationId, boolean appCallBack) {
        this.notificationId = notificationId;
        this.appCallBack = appCallBack;
    }
}
