// Stand-in for the Linphone SDK's org.linphone.core.Core (VoIP engine; served only from Linphone's own repository, not
// from Maven Central). Holds the call in progress that the app's call code sets; only the members the app calls.
package org.linphone.core;

public class Core {
    private Call currentCall;

    public Call getCurrentCall() {
        return currentCall;
    }

    public void setCurrentCall(Call call) {
        currentCall = call;
    }
}
