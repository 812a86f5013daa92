package o;

import com.sysabex.bip.ui.settings.PasscodeInputActivity;

/** The older passcode screen's first entry was taken: it asks for the passcode again. */
public final class CompleteListener implements io.reactivex.functions.Action {
    private final PasscodeInputActivity activity;

    public CompleteListener(PasscodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PasscodeInputActivity.showReenterHint(activity);
    }
}
