package com.sysabex.bip.sms.helpers;

import com.sysabex.biputil.BipPreferences;

/** What follows when the user has made this app the device's SMS app. */
public final class DefaultSmsAppHelper {
    private DefaultSmsAppHelper() {
    }

    /**
     * As the SMS settings screen does when it becomes the default: the device's SMS are shown in the app (setting
     * "useBipForSms"), the SMS lists reload and draw
     * their rows again (which threads open changes), and the blocked-number data is set up.
     */
    public static void onDefaultSmsAppSet() {
        BipPreferences.putBoolean("useBipForSms", true);
        MessageRepositoryImpl.loadMessages();
        SmsHelper.init();
        SmsConversationHelper.notifyRedraw();
    }
}
