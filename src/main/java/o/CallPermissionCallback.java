package o;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.main.BiPActivity;

/** The answer to the camera/microphone request of a call another app asked for (0 video, 1 audio). */
public class CallPermissionCallback implements common.PermissionCallback {
    private final BiPActivity activity;
    private final int kind;

    public CallPermissionCallback(BiPActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onGranted() {
        CallState.getInstance().startRemoteAppCall(activity, AccountUtils.isRegistered());
    }

    @Override
    public void onDenied() {
        BiPActivity.showMicrophoneSettingsDialog(activity, activity.getString(R.string.m_permission_microphone_needed));
    }

    @Override
    public void onDismissed() {
        onDenied();
    }
}
