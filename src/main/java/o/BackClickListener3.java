package o;

import com.sysabex.bip.ui.settings.PasscodeInputActivity;

/** The older passcode screen's back button: it closes with its result. */
public final class BackClickListener3 implements android.view.View.OnClickListener {
    private final PasscodeInputActivity activity;

    public BackClickListener3(PasscodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view) {
        PasscodeInputActivity.finishWithResult(activity);
    }
}
