// Stand-in for the Linphone SDK's org.linphone.core.RegistrationState (served only from Linphone's own repository):
// the state a SIP account's registration is in. Only the constant the app checks.
package org.linphone.core;

public enum RegistrationState {
    Ok
}
