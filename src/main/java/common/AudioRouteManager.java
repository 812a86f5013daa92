package common;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.biputil.permission.PermissionManager;

/** Whether the profile step still has to ask for the contact permissions (they are not all held yet). */
public final class AudioRouteManager {
    private AudioRouteManager() {
    }

    public static boolean isEnabled() {
        return !PermissionManager.hasPermissions(AppContextHolder.INSTANCE.getContext(), o.CameraPermissions.PERMISSIONS);
    }

    /** The contact-sync receiver's condition: the contact permissions are held, so the phone book can be read. */
    public static boolean isSpeakerphoneOn() {
        return !isEnabled();
    }

    /** The phone-call screen's condition (BipPhoneCallActivity): the user has an account the app can call from. */
    public static boolean isRouteActive() {
        return !com.sysabex.data.util.JidUtils.getJid().isEmpty();
    }

    /**
     * The contact-sync job's condition for completing the receiver's wakeful intent: only below Android O does the
     * receiver hold a wake lock (startWakefulService); from O on it enqueues the job.
     */
    public static boolean isActive() {
        return android.os.Build.VERSION.SDK_INT < 26;
    }
}
