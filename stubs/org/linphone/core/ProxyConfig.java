// Stand-in for the Linphone SDK's org.linphone.core.ProxyConfig (a SIP account of the VoIP engine; the SDK is served
// only from Linphone's own repository). Only the member the app calls: the account's registration state (null until
// the engine reports one; the stand-in engine makes no accounts).
package org.linphone.core;

public class ProxyConfig {
    private RegistrationState state;

    public RegistrationState getState() {
        return state;
    }
}
