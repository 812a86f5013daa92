/*
 * Turns the decrypted stored passcode into a decryption result by comparing it with the passcode
 * captured at construction, through the presenter module's result mapper.
 */
package o;

import com.sysabex.entities.settings.AppPasswordDecryptionResult;

import io.reactivex.functions.Function;

/** The stored passcode (decrypted) against the one entered (AppPasswordDecryptResultMapper). */
public final class AppPasswordPresenter$3<T> implements Function<String, AppPasswordDecryptionResult> {
    /**
     * Fixed for the instance's lifetime, so one instance compares only against one entered
     * passcode.
     */
    private final String entered;

    public AppPasswordPresenter$3(String entered) {
        this.entered = entered;
    }

    @Override
    public AppPasswordDecryptionResult apply(String decrypted) {
        return new com.sysabex.passcode.presenter.AppPasswordDecryptResultMapper(entered).invoke(decrypted);
    }
}
