package com.sysabex.data.repositories;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.data.sql.contracts.TimsUserCursorMapper;
import com.sysabex.data.util.JidUtils;
import com.sysabex.entities.Sql.UserEntity;

import o.ContactDbHelper;
import com.sysabex.repositories.AccountRepository;

/** The signed-in user's account: its jid and whether registration is done (stored by JidUtils). */
public class UserAccount implements AccountRepository {

    public String getJid() {
        return JidUtils.getJid();
    }

    public String userJid() {
        return getJid();
    }

    public String myJid() {
        return getJid();
    }

    @Override
    public String getMyJid() {
        return getJid();
    }

    public boolean isRegistered() {
        return JidUtils.isLoggedIn();
    }

    /** The own avatar's address, as the contacts store holds it for the own jid (null when none). */
    public String getAvatarUrl() {
        UserEntity me = findUserEntity(getJid());
        return me != null ? me.getAvatar() : null;
    }

    /** The own jid. */
    public String c() {
        return getJid();
    }

    /** The stored user with this jid (the contacts store), or null. */
    public UserEntity findUserEntity(String jid) {
        if (jid == null) return null;
        Context context = AppContextHolder.getContext();
        try (Cursor cursor = ContactDbHelper.query(context, null, "jid = ?", new String[]{jid}, null)) {
            return cursor.moveToFirst() ? TimsUserCursorMapper.fromCursor(cursor) : null;
        }
    }

    @Override
    public UserEntity getUserByJid(String jid) {
        return findUserEntity(jid);
    }

    /** The number a jid is called on: the stored contact's number, else the jid's user part. */
    public String i(String jid) {
        UserEntity user = findUserEntity(jid);
        if (user != null && user.getRawPhoneNumber() != null && !user.getRawPhoneNumber().isEmpty()) {
            return JidUtils.formatNumber(user.getRawPhoneNumber());
        }
        return JidUtils.getUserName(jid);
    }
}
