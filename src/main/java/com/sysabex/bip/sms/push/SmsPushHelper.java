package com.sysabex.bip.sms.push;

import android.app.NotificationManager;
import android.content.Context;

/** The SMS thread open on screen: its messages' notifications are not shown (-999 while none is open). */
public final class SmsPushHelper {
    /** The thread the SMS chat screen shows now; -999 when no SMS chat is on screen. */
    public static volatile long activeThreadId = -999L;

    private SmsPushHelper() {
    }

    /** The SMS chat screen shows this thread now (its notification, if any, goes); -999: none is shown. */
    public static void setActiveThreadId(long threadId, Context context) {
        activeThreadId = threadId;
        if (threadId != -999L) {
            context.getSystemService(NotificationManager.class).cancel((int) threadId);
        }
    }
}
