package o;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

/** The TLS context for the MQTT connection: the platform's default when the broker's address is ssl://, else none. */
public final class SslContextFactory {

    private SslContextFactory() {
    }

    public static SSLContext create() {
        if (!ServerUri.get().startsWith("ssl://")) {
            return null;
        }
        try {
            return SSLContext.getDefault();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
