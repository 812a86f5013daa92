// Stand-in for the Linphone SDK's org.linphone.core.ErrorInfo (why a call failed or ended; see Core.java).
package org.linphone.core;

public class ErrorInfo {
    public String getReason() {
        return "None";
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
