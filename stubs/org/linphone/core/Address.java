// Stand-in for the Linphone SDK's org.linphone.core.Address (a SIP address: user@domain; see Core.java).
package org.linphone.core;

public class Address {
    private final String username;
    private String domain;
    private TransportType transport = TransportType.Udp;
    private int port;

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

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setTransport(TransportType transport) {
        this.transport = transport;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String asStringUriOnly() {
        return "sip:" + username + "@" + domain;
    }

    /** The address with its port and transport (UDP is SIP's default and is left out). */
    public String asString() {
        return "<" + asStringUriOnly() + (port > 0 ? ":" + port : "")
                + (transport == TransportType.Udp ? "" : ";transport=" + transport.name().toLowerCase()) + ">";
    }

    @Override
    public String toString() {
        return asStringUriOnly();
    }
}
