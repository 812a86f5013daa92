package common;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.biputil.permission.PermissionManager;

/** Whether the profile step still has to ask for the contact permissions (they are not all held yet). */
public final class AudioRouteManager {
    private static final AudioRouteManager INSTANCE = new AudioRouteManager();

    /** The camera the incoming call screen shows its preview from (null while none is open). */
    private android.hardware.Camera camera;

    private AudioRouteManager() {
    }

    public static AudioRouteManager getInstance() {
        return INSTANCE;
    }

    /** Opens the front camera (else the first one); null when no camera can be opened. */
    public synchronized android.hardware.Camera openCamera() {
        if (camera != null) {
            return camera;
        }
        int id = 0;
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        for (int i = 0; i < android.hardware.Camera.getNumberOfCameras(); i++) {
            android.hardware.Camera.getCameraInfo(i, info);
            if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        try {
            camera = android.hardware.Camera.open(id);
        } catch (RuntimeException e) {
            camera = null;
        }
        return camera;
    }

    /** Stops the preview and lets the camera go. */
    public synchronized void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The call's audio goes to a Bluetooth headset. */
    public static boolean isBluetoothRouted() {
        android.media.AudioManager audio = (android.media.AudioManager)
                AppContextHolder.INSTANCE.getContext().getSystemService(android.content.Context.AUDIO_SERVICE);
        return audio != null && audio.isBluetoothScoOn();
    }

    public static boolean isEnabled() {
        return !PermissionManager.hasPermissions(AppContextHolder.INSTANCE.getContext(), o.CameraPermissions.PERMISSIONS);
    }

    /** The contact-sync receiver's condition: the contact permissions are held, so the phone book can be read. */
    public static boolean isSpeakerphoneOn() {
        return !isEnabled();
    }

    /** The phone app's call request (BipPhoneCallActivity) is taken only once the user has an account. */
    public static boolean isRouteActive() {
        return com.sysabex.data.util.JidUtils.isLoggedIn();
    }

    /**
     * The contact-sync job's condition for completing the receiver's wakeful intent: only below Android O does the
     * receiver hold a wake lock (startWakefulService); from O on it enqueues the job.
     */
    public static boolean isActive() {
        return android.os.Build.VERSION.SDK_INT < 26;
    }
}
