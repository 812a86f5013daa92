// Stand-in for the Linphone SDK's org.linphone.core.ProxyConfig (a SIP account of the VoIP engine; the SDK is served
// only from Linphone's own repository). The account's identity and server, whether it registers, and its registration
// state (null until the engine reports one: the stand-in engine registers an account as it is added, see Core).
package org.linphone.core;

public class ProxyConfig {
    private RegistrationState state;
    private Address identityAddress;
    private String serverAddr;
    private boolean registerEnabled;
    private Core core;
    private String route;
    private String realm;
    private int expires = 3600;
    private AVPFMode avpfMode = AVPFMode.Default;
    private int avpfRrInterval;
    private boolean qualityReporting;
    private String qualityReportingCollector;
    private int qualityReportingInterval;
    private final java.util.Map<String, String> customHeaders = new java.util.HashMap<>();

    ProxyConfig(Core core) {
        this.core = core;
    }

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

    public void setServerAddr(String address) {
        serverAddr = address;
    }

    public boolean registerEnabled() {
        return registerEnabled;
    }

    public void enableRegister(boolean enable) {
        registerEnabled = enable;
    }

    /** The account's SIP domain (its identity's). */
    public String getDomain() {
        return identityAddress == null ? null : identityAddress.getDomain();
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    /** How long a registration lasts, in seconds. */
    public void setExpires(int seconds) {
        expires = seconds;
    }

    public void setAvpfMode(AVPFMode mode) {
        avpfMode = mode;
    }

    public void setAvpfRrInterval(int seconds) {
        avpfRrInterval = seconds;
    }

    public void enableQualityReporting(boolean enable) {
        qualityReporting = enable;
    }

    public void setQualityReportingCollector(String collector) {
        qualityReportingCollector = collector;
    }

    public void setQualityReportingInterval(int seconds) {
        qualityReportingInterval = seconds;
    }

    public void setCustomHeader(String name, String value) {
        customHeaders.put(name, value);
    }

    /** Starts changing a registered account (the changes apply at done()). */
    public void edit() {
    }

    /** Applies the changes: an account whose registration was switched off is unregistered (Cleared). */
    public void done() {
        if (!registerEnabled && state == RegistrationState.Ok && core != null) {
            core.setRegistrationState(this, RegistrationState.Cleared, "Unregistration done");
        }
    }
}
