package o;

/* Stand-in for paho's IMqttActionListener as BipMqttManager names it: an operation's result. */
public interface MqttActionListener {

    void onSuccess(ActionToken token);

    void onFailure(ActionToken token, Throwable exception);
}
