package common;

/* Stand-in for paho's IMqttDeliveryToken as the MQTT callback handler names it: a sent message's token. */
public interface DeliveryToken extends MqttToken {
}
