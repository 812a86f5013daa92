package o;

import com.sysabex.bip.ui.main.BiPActivity;

import common.Logger;

/** The answer to the main screen's media permission request (2): the media lists are synced when granted. */
public class PermissionCallback implements common.PermissionCallback {
    private final BiPActivity activity;
    private final int kind;

    public PermissionCallback(BiPActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onGranted() {
        com.sysabex.bip.mediastore.MediaStoreProvider.syncAllMediaStores((com.sysabex.bip.mediastore.MediaStoreProvider) activity.mediaStoreProvider.get(), true, 2);
    }

    @Override
    public void onDenied() {
        Logger.i("BipActivity", "media permissions denied");
    }

    @Override
    public void onDismissed() {
        Logger.i("BipActivity", "media permissions dismissed");
    }
}
