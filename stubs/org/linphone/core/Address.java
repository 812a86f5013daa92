// Stand-in for the Linphone SDK's org.linphone.core.Address (a SIP address: user@domain; see Core.java).
package org.linphone.core;

public class Address {
    private final String username;
    private final String domain;

    public Address(String username, String domain) {
        this.username = username;
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }

    public String getDomain() {
        return domain;
    }

    public String asStringUriOnly() {
        return "sip:" + username + "@" + domain;
    }

    @Override
    public String toString() {
        return asStringUriOnly();
    }
}
