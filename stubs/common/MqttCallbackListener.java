package common;

/* Stand-in for paho's MqttCallbackExtended as MqttCallbackHandler names it. */
public interface MqttCallbackListener {

    void connectionLost(Throwable cause);

    void messageArrived(String topic, MqttPayload.MqttMessage message);

    void deliveryComplete(DeliveryToken token);

    void connectComplete(boolean reconnect, String serverURI);
}
