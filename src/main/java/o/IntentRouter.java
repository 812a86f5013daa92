package o;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The FCM token services' step: their intent (FORCE_PUSH_CONFIG, SKIP_TOKEN_OPS) goes on to the push-token
 * registration, GCMTokenIntentService, which the token-refresh listener starts the same way.
 */
public final class IntentRouter {
    static final String TOKEN_SERVICE = "com.sysabex.bip.imos.GCMTokenIntentService";

    private IntentRouter() {
    }

    public static void route(Intent intent, Context context) {
        Intent registration = intent == null ? new Intent() : new Intent(intent);
        context.startService(registration.setComponent(new ComponentName(context.getPackageName(), TOKEN_SERVICE)));
    }
}
