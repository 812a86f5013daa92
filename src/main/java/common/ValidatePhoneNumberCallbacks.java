package common;

/** The SMS code step: the code was taken (onNextStep), and whether a code was sent already. */
public interface ValidatePhoneNumberCallbacks extends LoginStepView {
    /** The SMS code was accepted: the page moves on. */
    void onNextStep();

    /** Whether a code was sent to the number (a resumed page sends none again). */
    void markOtpSent(boolean otpSent);

    default void onError() {
    }

    default void onRetry() {
    }

    default void onPinRequired() {
    }

    default void onLoginSuccess() {
    }
}
