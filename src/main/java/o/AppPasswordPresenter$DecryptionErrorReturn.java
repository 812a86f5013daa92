/*
 * Maps any error from decrypting the stored passcode to an AppPasswordDecryptionError. Its
 * Throwable-to-result shape fits Rx's onErrorReturn, where the chain ends with a result instead of
 * an error.
 */
package o;

import com.sysabex.entities.settings.AppPasswordDecryptionError;
import com.sysabex.entities.settings.AppPasswordDecryptionResult;

import io.reactivex.functions.Function;

/** A failed decryption of the stored passcode, as its result. */
public final class AppPasswordPresenter$DecryptionErrorReturn implements Function<Throwable, AppPasswordDecryptionResult> {
    public static final AppPasswordPresenter$DecryptionErrorReturn INSTANCE = new AppPasswordPresenter$DecryptionErrorReturn();

    @Override
    public AppPasswordDecryptionResult apply(Throwable error) {
        // Every kind of throwable becomes the same error result type.
        return new AppPasswordDecryptionError(error);
    }
}
