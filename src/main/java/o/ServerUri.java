package o;

/** The MQTT broker's address: the setting "mqtt_server_uri" (tcp://localhost:1883 when unset). */
public final class ServerUri {

    /** How long (minutes) the services tabs keep the service list before they fetch it again. */
    public static final int REFRESH_MINUTES = 60;

    /** How long (seconds) the games page waits for its server. */
    public static final long timeoutSeconds = 30;

    /** The games server's address: the setting "games_server_url" (none when unset). */
    public static String url = PreferenceStore.getString("games_server_url", null);

    private ServerUri() {
    }

    public static String get() {
        return PreferenceStore.getString("mqtt_server_uri", "tcp://localhost:1883");
    }
}
