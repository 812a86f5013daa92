package unnamed;

import android.content.Context;
import android.content.Intent;

import com.sysabex.bip.imos.GCMTokenIntentService;

/**
 * Starts the push-token registration (GCMTokenIntentService), which fetches the token and hands it on
 * to the push configuration once a JID is saved. {@code force} asks it to drop the old token first.
 */
public final class GcmRegistrationHelper {

    /** The extra name as GCMTokenIntentService reads it. */
    static final String FORCE_PUSH_CONFIG = "FORCE_PUSH_CONFIG";

    private GcmRegistrationHelper() {
    }

    public static void register(Context context, boolean force) {
        Intent intent = new Intent(context, GCMTokenIntentService.class);
        intent.putExtra(FORCE_PUSH_CONFIG, force);
        context.startService(intent);
    }

    public static void reRegister(Context context, boolean force) {
        register(context, force);
    }
}
