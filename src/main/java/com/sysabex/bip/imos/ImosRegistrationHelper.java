package com.sysabex.bip.imos;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sysabex.biputil.PreferenceHelper;

import common.Logger;

/**
 * Registers the app's push token with the account server (IMOS). No push service is linked into this build, so
 * there is no token to send: the attempt is logged and nothing is marked as registered.
 */
public final class ImosRegistrationHelper {
    private ImosRegistrationHelper() {
    }

    public static void register(Context context, boolean force, Object callback, boolean fromResume, int source) {
        int version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            version = 1000;
        }
        String token = PreferenceHelper.getPreferences(context).getString("push_token", null);
        if (token == null) {
            Logger.i("ImosRegistrationHelper", "push registration (source " + source + "): no push token, version " + version);
        }
    }
}
