// Stand-in for the Linphone SDK's org.linphone.core.Factory (see Core.java): makes the engine's addresses and credentials.
package org.linphone.core;

public class Factory {
    private static final Factory INSTANCE = new Factory();

    public static Factory instance() {
        return INSTANCE;
    }

    /** A SIP address from "sip:user@domain" (null when it is not one). */
    public Address createAddress(String uri) {
        if (uri == null || !uri.startsWith("sip:")) {
            return null;
        }
        String rest = uri.substring(4);
        int at = rest.indexOf('@');
        return at < 0 ? new Address(null, rest) : new Address(rest.substring(0, at), rest.substring(at + 1));
    }

    /** A new engine core (the stand-in reads no configuration files). */
    public Core createCore(String configPath, String factoryConfigPath, android.content.Context context) {
        return new Core();
    }

    public AuthInfo createAuthInfo(String username, String userid, String password, String ha1, String realm, String domain) {
        return new AuthInfo(username, password, domain);
    }
}
