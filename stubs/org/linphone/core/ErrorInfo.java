// Stand-in for the Linphone SDK's org.linphone.core.ErrorInfo (why a call failed or ended; see Core.java).
package org.linphone.core;

public class ErrorInfo {
    private final Reason reason;

    public ErrorInfo(Reason reason) {
        this.reason = reason;
    }

    /** Why the call failed (null unless our side gave one: the stand-in has no other side). */
    public Reason getReason() {
        return reason;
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
