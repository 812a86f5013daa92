/*
 * Stand-in for Google Play services' com.google.android.gms.iid.InstanceID (play-services-iid is not served to this
 * build). Only what the app calls: an id made once per install and kept, and a push token per sender and scope, made
 * on first getToken and kept in preferences until deleteToken. No Google server is reached.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class InstanceID {

    private static final String PREFS = "com.google.android.gms.iid.InstanceID";
    private static final String KEY_ID = "id";

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The install's instance (its state lives in the preferences, so each call may make a new holder). */
    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /** The token kept for this sender and scope; a new one is made and kept when there is none. */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String key = tokenKey(authorizedEntity, scope);
        String token = prefs.getString(key, null);
        if (token == null) {
            token = getId() + ":" + randomString(96);
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }

    public void deleteToken(String authorizedEntity, String scope) throws IOException {
        prefs.edit().remove(tokenKey(authorizedEntity, scope)).apply();
    }

    private String getId() {
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = randomString(8);
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    private static String tokenKey(String authorizedEntity, String scope) {
        return "token|" + authorizedEntity + "|" + scope;
    }

    private static String randomString(int bytes) {
        byte[] data = new byte[bytes];
        new SecureRandom().nextBytes(data);
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
