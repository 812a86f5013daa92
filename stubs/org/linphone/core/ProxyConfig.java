// Stand-in for the Linphone SDK's org.linphone.core.ProxyConfig (a SIP account of the VoIP engine; the SDK is served
// only from Linphone's own repository). The account's identity and server, whether it registers, and its registration
// state (null until the engine reports one: the stand-in engine registers an account as it is added, see Core).
package org.linphone.core;

public class ProxyConfig {
    private RegistrationState state;
    private Address identityAddress;
    private String serverAddr;
    private boolean registerEnabled;

    public RegistrationState getState() {
        return state;
    }

    void setState(RegistrationState state) {
        this.state = state;
    }

    public Address getIdentityAddress() {
        return identityAddress;
    }

    public void setIdentityAddress(Address address) {
        identityAddress = address;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public void setServerAddr(String address) {
        serverAddr = address;
    }

    public boolean registerEnabled() {
        return registerEnabled;
    }

    public void enableRegister(boolean enable) {
        registerEnabled = enable;
    }
}
