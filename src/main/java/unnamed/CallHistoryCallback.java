package unnamed;

import common.PermissionCallback;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.sysabex.biputil.permission.PermissionManager;

/**
 * The media screens' permission manager (camera, microphone, storage/gallery, SMS) under the name its importers
 * use: a PermissionManager for the activity, with the checks and requests by feature. The activity hands its
 * onRequestPermissionsResult on (handlePermissionResult and handleResult are the same).
 */
public class CallHistoryCallback extends PermissionManager {

    public CallHistoryCallback(Activity activity) {
        super(activity);
    }

    private static String[] storagePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    // ---- checks ---------------------------------------------------------------------------------------------------

    public static boolean hasCameraPermission(Context context) {
        return hasPermission(context, Manifest.permission.CAMERA);
    }

    public static boolean isCameraPermissionGranted(Context context) {
        return hasCameraPermission(context);
    }

    public static boolean hasMicrophonePermission(Context context) {
        return hasPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean isMicPermissionGranted(Context context) {
        return hasMicrophonePermission(context);
    }

    public static boolean hasCameraAndMicrophonePermissions(Context context) {
        return hasCameraPermission(context) && hasMicrophonePermission(context);
    }

    public static boolean isCameraAndMicPermissionGranted(Context context) {
        return hasCameraAndMicrophonePermissions(context);
    }

    /** Reading the device's pictures and videos (media permissions from Android 13, storage before). */
    public static boolean hasStoragePermission(Context context) {
        return hasPermission(context, storagePermissions()[0]);
    }

    /** Reading incoming SMS (the verification code). */
    public static boolean hasReadPermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_SMS);
    }

    /** A chat wallpaper is set and its file is there. */
    public static boolean hasWallpaper(Activity activity) {
        return ChatWallpaperManager.wallpaperFile() != null;
    }

    // ---- requests -------------------------------------------------------------------------------------------------

    /** The phone's state (its SIM country), asked when the screen could not read it without. */
    public void requestPermissionWithFallback(common.PermissionCallback callback) {
        request(callback, Manifest.permission.READ_PHONE_STATE);
    }

    public void requestCameraPermission(common.PermissionCallback callback) {
        request(callback, Manifest.permission.CAMERA);
    }

    public void requestMicPermission(common.PermissionCallback callback) {
        request(callback, Manifest.permission.RECORD_AUDIO);
    }

    public void requestCameraAndMicPermission(common.PermissionCallback callback) {
        request(callback, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public void requestRecordPermission(common.PermissionCallback callback) {
        request(callback, Manifest.permission.RECORD_AUDIO);
    }

    public void requestStoragePermission(common.PermissionCallback callback) {
        request(callback, storagePermissions());
    }

    public void requestGalleryPermission(common.PermissionCallback callback) {
        request(callback, storagePermissions());
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
