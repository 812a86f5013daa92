// Stand-in for the Linphone SDK's org.linphone.core.ErrorInfo (why a call failed or ended; see Core.java).
package org.linphone.core;

public class ErrorInfo {
    /** Why the call failed (the stand-in has no other side to give one: null). */
    public Reason getReason() {
        return null;
    }

    public String getWarnings() {
        return null;
    }

    public String getPhrase() {
        return null;
    }

    public String getProtocol() {
        return "SIP";
    }
}
