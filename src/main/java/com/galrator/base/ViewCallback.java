package com.galrator.base;

/** The e-mail and agreements step and the suspended-account dialog: the registration's steps and outcomes. */
public interface ViewCallback extends common.LoginStepView {
    /** The account is registered: the sign-in goes on to the wallet. */
    void onAccountReady();

    /** The user asks for the registration to be sent. */
    void submitRegistration();

    /** The account is suspended: back to the splash page. */
    default void navigateToSplash() {
    }

    default void onSuccess() {
    }

    default void onError() {
    }

    default void onDismissed() {
    }

    default void onLoadingChanged(boolean isLoading) {
    }
}
