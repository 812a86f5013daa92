package com.sysabex.bip.imos;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the push token/config refresh with the IMOS server (FCMTokenIntentService, as the older SIM receiver does).
 */
public final class ImosHelper {

    private ImosHelper() {
    }

    /**
     * @param token           not read here (callers pass null: the service fetches the current token)
     * @param forcePushConfig FORCE_PUSH_CONFIG: a forced push-config refresh rather than a routine token update
     * @param options         not read here (callers pass the defaults of the remaining options)
     */
    public static void start(Context context, String token, boolean forcePushConfig, int options) {
        Intent intent = new Intent(context, FCMTokenIntentService.class);
        intent.putExtra("FORCE_PUSH_CONFIG", forcePushConfig);
        context.startService(intent);
    }
}
