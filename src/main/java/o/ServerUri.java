package o;

/** The MQTT broker's address: the setting "mqtt_server_uri" (tcp://localhost:1883 when unset). */
public final class ServerUri {

    /** How long (minutes) the services tabs keep the service list before they fetch it again. */
    public static final int REFRESH_MINUTES = 60;

    private ServerUri() {
    }

    public static String get() {
        return PreferenceStore.getString("mqtt_server_uri", "tcp://localhost:1883");
    }
}
