package common;

import com.galrator.remote.model.ValidatePinResponse;

/** A sign-in step page (password, phone number): the step's outcomes as the view model tells them. */
public interface LoginStepListener extends LoginStepView {
    /** The new wallet password was taken (changePin). */
    default void onPinChanged() {
    }

    default void onPinValidated(ValidatePinResponse validatePinResponse) {
    }

    default void onCancelled() {
    }

    default void onFailed() {
    }

    default void onStatusChanged(boolean enabled) {
    }

    default void onCompleted() {
    }

    default void onShowLoading() {
    }

    default void onHideLoading() {
    }

    default void onStepStarted() {
    }

    default void onStepFinished() {
    }

    default void onStepFailed() {
    }

    default void onStepSkipped() {
    }

    default void onSimCardEligibilityChecked(boolean isSimCardCardEligible) {
    }
}
