/*
 * Maps any error from encrypting the new passcode to an AppPasswordEncryptionError. Its
 * Throwable-to-result shape fits Rx's onErrorReturn, where the chain ends with a result instead of
 * an error.
 */
package o;

import com.sysabex.entities.settings.AppPasswordEncryptionError;
import com.sysabex.entities.settings.AppPasswordEncryptionResult;

import io.reactivex.functions.Function;

/** A failed encryption of the new passcode, as its result. */
public final class AppPasswordPresenter$EncryptionErrorReturn implements Function<Throwable, AppPasswordEncryptionResult> {
    public static final AppPasswordPresenter$EncryptionErrorReturn INSTANCE = new AppPasswordPresenter$EncryptionErrorReturn();

    @Override
    public AppPasswordEncryptionResult apply(Throwable error) {
        // Every kind of throwable becomes the same error result type.
        return new AppPasswordEncryptionError(error);
    }
}
