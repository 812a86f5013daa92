/*
 * A consumer of the blurred background drawable. It keeps the passcode activity and the
 * fingerprint dialog from when the blur was requested. When the drawable is ready, it hands all
 * three to the activity's static showBlurredDialog.
 */
package o;

import android.graphics.drawable.Drawable;

import com.sysabex.bip.ui.privacy.FingerprintAuthenticationDialogFragment;
import com.sysabex.bip.ui.settings.PasscodeInputActivity;

import io.reactivex.functions.Consumer;

/** The older passcode screen's blurred picture is ready: the fingerprint dialog shows over it. */
public final class FingerprintResultListener implements Consumer<Drawable> {
    private final PasscodeInputActivity activity;
    private final FingerprintAuthenticationDialogFragment dialog;

    public FingerprintResultListener(PasscodeInputActivity activity, FingerprintAuthenticationDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void accept(Drawable blurred) {
        PasscodeInputActivity.showBlurredDialog(activity, dialog, blurred);
    }
}
