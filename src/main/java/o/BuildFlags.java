package o;

/** Features this build carries. */
public final class BuildFlags {

    private BuildFlags() {
    }

    /** MQTT push (BipMqttManager) is in this build. */
    public static final boolean mqttAvailable = true;
}
