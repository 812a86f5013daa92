// Stand-in for the Linphone SDK's org.linphone.core.RegistrationState (served only from Linphone's own repository):
// the state a SIP account's registration is in.
package org.linphone.core;

public enum RegistrationState {
    Progress, Ok, Cleared, Failed
}
