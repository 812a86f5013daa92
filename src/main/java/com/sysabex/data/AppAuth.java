package com.sysabex.data;

/** The signed-in user's account as the app's servers know it (the account id and its token). */
public class AppAuth {
    public final String jid;
    public final String token;

    public AppAuth(String jid, String token) {
        this.jid = jid;
        this.token = token;
    }
}
