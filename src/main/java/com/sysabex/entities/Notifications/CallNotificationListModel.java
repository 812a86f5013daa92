package com.sysabex.entities.Notifications;

import java.util.List;

/** The call notifications posted so far, kept in preferences as JSON. */
public class CallNotificationListModel {
    private List<NotificationModel> notificationList;

    public List<NotificationModel> getNotificationList() {
        return notificationList;
    }

    public void setNotificationList(List<NotificationModel> notificationList) {
        this.notificationList = notificationList;
    }
}
