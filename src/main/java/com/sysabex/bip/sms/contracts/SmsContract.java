package com.sysabex.bip.sms.contracts;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.sms.entities.SmsEntity;
import com.sysabex.data.util.JidUtils;

/** The SMS side's look-ups. */
public final class SmsContract {

    private SmsContract() {
    }

    /** The correspondent of this jid: the phone contact's name for its number, else the number itself. */
    public static SmsEntity findByJid(String jid) {
        String number = JidUtils.getPrefixFromJid(jid);
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor c = BipApplication.getAppContext().getContentResolver()
                .query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return new SmsEntity(c.getString(0));
            }
        } catch (SecurityException e) {
            // without the contacts permission the number is shown
        }
        return new SmsEntity(number);
    }
}
