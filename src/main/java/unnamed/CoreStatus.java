package unnamed;

import org.linphone.core.LinphoneCore;

/** The engine's registration as the old call code reads it (kept by LinphoneManager.setRegistered). */
public final class CoreStatus {
    public static volatile LinphoneCore.RegistrationState registrationState = LinphoneCore.RegistrationState.RegistrationNone;

    private CoreStatus() {
    }
}
