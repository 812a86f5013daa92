package com.sysabex.data.repositories;

import com.sysabex.data.util.JidUtils;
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

    public boolean isRegistered() {
        return JidUtils.isLoggedIn();
    }
}
