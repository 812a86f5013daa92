package com.sysabex.bip.sms.helpers;

import com.sysabex.bip.BipApplication;
import com.sysabex.data.sms.dboperations.BlockedSmsDao;
import com.sysabex.data.sms.dboperations.SmsDatabase;

/** The SMS side's store: the blocked numbers (the app's SMS database). */
public final class MessageRepositoryImpl {
    private MessageRepositoryImpl() {
    }

    public static BlockedSmsDao getBlockedSmsDao() {
        return SmsDatabase.getInstance(BipApplication.getAppContext()).blockedSmsDao();
    }
}
