package o;

import android.content.Context;
import android.content.Intent;

import com.sysabex.bip.imos.GCMTokenIntentService;

/**
 * The FCM token services' step: their intent (FORCE_PUSH_CONFIG, SKIP_TOKEN_OPS) goes on to the push-token
 * registration, GCMTokenIntentService, which the token-refresh listener starts the same way.
 */
public final class IntentRouter {
    private IntentRouter() {
    }

    public static void route(Intent intent, Context context) {
        Intent registration = intent == null ? new Intent() : new Intent(intent);
        context.startService(registration.setClass(context, GCMTokenIntentService.class));
    }
}
