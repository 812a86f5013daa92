package o;

import com.sysabex.bip.ui.main.BiPActivity;

/**
 * The main screen's permission chain: after the notification answer (0) the media permissions are asked; once the
 * required permissions are granted (1) the media lists are synced and the notification permission is asked.
 */
public class PermissionRequestCallback implements common.PermissionCallback {
    private final BiPActivity activity;
    private final int kind;

    public PermissionRequestCallback(BiPActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onGranted() {
        if (kind == 0) {
            activity.requestMediaPermissions();
        } else {
            com.sysabex.bip.mediastore.MediaStoreProvider.syncAllMediaStores((com.sysabex.bip.mediastore.MediaStoreProvider) activity.mediaStoreProvider.get(), true, 2);
            activity.requestNotificationPermission();
        }
    }

    @Override
    public void onDenied() {
        if (kind == 0) activity.requestMediaPermissions();
    }

    @Override
    public void onDismissed() {
        onDenied();
    }
}
