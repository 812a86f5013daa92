package o;

/** The MQTT broker's address: the setting "mqtt_server_uri" (tcp://localhost:1883 when unset). */
public final class ServerUri {

    private ServerUri() {
    }

    public static String get() {
        return PreferenceStore.getString("mqtt_server_uri", "tcp://localhost:1883");
    }
}
