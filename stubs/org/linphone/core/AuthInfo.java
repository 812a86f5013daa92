// Stand-in for the Linphone SDK's org.linphone.core.AuthInfo (see Core.java): the credentials of a SIP account.
package org.linphone.core;

public class AuthInfo {
    private final String username;
    private final String password;
    private final String domain;

    AuthInfo(String username, String password, String domain) {
        this.username = username;
        this.password = password;
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }
}
