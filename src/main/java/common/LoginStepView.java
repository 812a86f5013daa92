package common;

import com.galrator.remote.model.ValidatePinResponse;
import com.galrator.remote.model.init.InitResponse;

/**
 * A wallet page as the sign-in view model (LoginStepViewModel) talks to it: an error to show, the loading dialog on and
 * off, and the answers the view model hands on (a card check's id, the sign-in's answer, the session's init). The page
 * interfaces (FragmentListener, LoginStepListener, ViewCallback ...) are this one under the names each page uses.
 */
public interface LoginStepView {
    void showError(String message, String code);

    void showLoading();

    void hideProgress();

    /** The id of a card check the server made (validateCard). */
    default void onIdReceived(String id) {
    }

    /** The server's answer to the wallet password (validatePin). */
    default void onValidatePinResponse(ValidatePinResponse validatePinResponse) {
    }

    /** The session's init answer. */
    default void onInitResponse(InitResponse response) {
    }
}
