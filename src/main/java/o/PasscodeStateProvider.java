package o;

import android.content.Context;

import com.sysabex.core_ui.passcode.PasscodeActivityResultContract;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/** The passcode screen's result contract for a screen, made from the app's context when first needed. */
public final class PasscodeStateProvider {
    private PasscodeStateProvider() {
    }

    /** The same, under the name the follow-me screen calls. */
    public static Lazy<PasscodeActivityResultContract.InputPasscodeActivityResult> create(Provider<Context> contextProvider) {
        return of(contextProvider);
    }

    public static Lazy<PasscodeActivityResultContract.InputPasscodeActivityResult> of(Provider<Context> contextProvider) {
        return DoubleCheck.lazy(() -> common.PasscodeStateProvider.provide(contextProvider.get()));
    }
}
