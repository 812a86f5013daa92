package com.sysabex.bip.sms.helpers;

import com.sysabex.bip.BipApplication;
import com.sysabex.data.sms.dboperations.BlockedSmsDao;
import com.sysabex.data.sms.dboperations.SmsDatabase;

/** The SMS side's store: the blocked numbers (the app's SMS database). */
public final class MessageRepositoryImpl {
    private MessageRepositoryImpl() {
    }

    /**
     * The app now shows the device's SMS: lists that watch the system's SMS/MMS conversations are told to load them
     * again.
     */
    public static void loadMessages() {
        BipApplication.getAppContext().getContentResolver()
                .notifyChange(android.provider.Telephony.MmsSms.CONTENT_CONVERSATIONS_URI, null);
    }

    public static BlockedSmsDao getBlockedSmsDao() {
        return SmsDatabase.getInstance(BipApplication.getAppContext()).blockedSmsDao();
    }
}
