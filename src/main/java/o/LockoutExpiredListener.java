package o;

import com.sysabex.bip.ui.settings.PasscodeInputActivity;

/** The older passcode screen's lockout ended: input (and the fingerprint) come back. */
public final class LockoutExpiredListener implements Runnable {
    private final PasscodeInputActivity activity;

    public LockoutExpiredListener(PasscodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PasscodeInputActivity.resumeFingerprint(activity);
    }
}
