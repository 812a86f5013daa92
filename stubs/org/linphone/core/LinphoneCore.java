// Stand-in for the old Linphone SDK's org.linphone.core.LinphoneCore (the VoIP engine under its name before Core; served
// only from Linphone's own repository). Only the member the app calls: the call in progress.
package org.linphone.core;

public interface LinphoneCore {
    LinphoneCall getCurrentCall();

    /** The SIP registration's states under the old API's names. */
    enum RegistrationState { RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed }
}
