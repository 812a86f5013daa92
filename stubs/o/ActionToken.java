package o;

/* Stand-in for paho-android's operation token (IMqttToken as BipMqttManager names it): the listener of its result. */
public interface ActionToken {

    MqttActionListener getActionCallback();
}
