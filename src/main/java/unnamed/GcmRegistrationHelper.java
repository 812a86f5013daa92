package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the push-token registration (GCMTokenIntentService), which fetches the token and hands it on
 * to the push configuration once a JID is saved. {@code force} asks it to drop the old token first.
 */
public final class GcmRegistrationHelper {

    /** Service and extra names as GCMTokenIntentService reads them. */
    static final String TOKEN_SERVICE = "com.sysabex.bip.imos.GCMTokenIntentService";
    static final String FORCE_PUSH_CONFIG = "FORCE_PUSH_CONFIG";

    private GcmRegistrationHelper() {
    }

    public static void register(Context context, boolean force) {
        Intent intent = new Intent().setComponent(new ComponentName(context.getPackageName(), TOKEN_SERVICE));
        intent.putExtra(FORCE_PUSH_CONFIG, force);
        context.startService(intent);
    }

    public static void reRegister(Context context, boolean force) {
        register(context, force);
    }
}
