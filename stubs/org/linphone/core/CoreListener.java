// Stand-in for the Linphone SDK's org.linphone.core.CoreListener (see Core.java).
package org.linphone.core;

public interface CoreListener {
    void onCallStateChanged(Core core, Call call, Call.State state, String message);

    /** A SIP account's registration changed state. */
    default void onRegistrationStateChanged(Core core, ProxyConfig config, RegistrationState state, String message) {
    }
}
