package common;

/* Stand-in for paho's IMqttActionListener as the MQTT action handlers name it. */
public interface MqttActionListener {

    void onSuccess(MqttToken token);

    void onFailure(MqttToken token, Throwable exception);
}
