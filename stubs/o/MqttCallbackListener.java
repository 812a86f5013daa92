package o;

/* Stand-in for paho's MqttCallbackExtended as BipMqttManager names it: connected, lost, a message arrived. */
public interface MqttCallbackListener {

    void connectComplete(boolean reconnect, String serverURI);

    void connectionLost(Throwable cause);

    void messageArrived(String topic, Injection.MqttMessage message);
}
