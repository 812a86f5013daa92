/*
 * An RxJava consumer that passes each encryption result it receives to
 * PasscodeInputActivity.handleEncryptionResult, together with the screen it was built for, and
 * keeps no other state.
 */
package o;

import com.sysabex.bip.ui.settings.PasscodeInputActivity;
import com.sysabex.entities.settings.AppPasswordEncryptionResult;

import io.reactivex.functions.Consumer;

/** The older passcode screen hears the new passcode (entered twice alike) encrypted. */
public final class PasswordMatchListener implements Consumer<AppPasswordEncryptionResult> {
    /**
     * The screen each result is reported to, fixed for the consumer's whole life.
     */
    private final PasscodeInputActivity activity;

    public PasswordMatchListener(PasscodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(AppPasswordEncryptionResult result) {
        PasscodeInputActivity.handleEncryptionResult(activity, result);
    }
}
