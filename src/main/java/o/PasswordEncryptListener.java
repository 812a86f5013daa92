package o;

import com.sysabex.bip.ui.settings.PasscodeInputActivity;
import com.sysabex.entities.settings.AppPasswordDecryptionResult;

import io.reactivex.functions.Consumer;

/** The older passcode screen hears whether the entered passcode matches the stored one. */
public final class PasswordEncryptListener implements Consumer<AppPasswordDecryptionResult> {
    private final PasscodeInputActivity activity;

    public PasswordEncryptListener(PasscodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(AppPasswordDecryptionResult result) {
        PasscodeInputActivity.handleDecryptionResult(activity, result);
    }
}
