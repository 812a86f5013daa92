/*
 * Maps the encrypted new passcode into a successful encryption result by handing it to the
 * presenter module's result mapper.
 */
package o;

import com.sysabex.entities.settings.AppPasswordEncryptionResult;

import io.reactivex.functions.Function;

/** The encrypted new passcode as a success (AppPasswordEncryptResultMapper). */
public final class AppPasswordPresenter$1 implements Function<String, AppPasswordEncryptionResult> {
    /**
     * Shared, stateless instance, so chains reuse it instead of allocating one.
     */
    public static final AppPasswordPresenter$1 INSTANCE = new AppPasswordPresenter$1();

    @Override
    public AppPasswordEncryptionResult apply(String encrypted) {
        return com.sysabex.passcode.presenter.AppPasswordEncryptResultMapper.INSTANCE.invoke(encrypted);
    }
}
