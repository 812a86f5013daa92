package common;

/* Stand-in for paho's IMqttToken as the MQTT handlers name it: the operation a result belongs to. */
public interface MqttToken extends o.ActionToken {
}
