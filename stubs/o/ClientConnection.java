/*
 * Each instance wraps one paho mqttv3 asynchronous client under a client handle. Connect and
 * disconnect results, arrived messages and a lost connection come back as service callbacks keyed
 * by that handle. If the client fails to build, it stays null and every connect reports "no
 * client".
 */
package o;

import android.os.Bundle;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.android.service.Status;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/*
 * Stand-in for paho-android's MqttConnection (one client's connection inside MqttService; BipMqttManager reads
 * its members). Connects, subscribes, unsubscribes and disconnects through paho's mqttv3 client and reports
 * each result, each arrived message and a lost connection to the service's clients.
 */
public class ClientConnection {

    public final MqttService service;
    public final String clientHandle;
    public Client client;

    /** paho's asynchronous client, with the calls the manager makes in their short forms. */
    public static class Client extends MqttAsyncClient {
        Client(String serverURI, String clientId, MqttClientPersistence persistence) throws MqttException {
            super(serverURI, clientId, persistence);
        }

        public IMqttToken subscribe(String[] topics, int[] qos, IMqttActionListener listener) throws MqttException {
            return subscribe(topics, qos, null, listener);
        }

        public IMqttToken unsubscribe(String[] topics, IMqttActionListener listener) throws MqttException {
            return unsubscribe(topics, null, listener);
        }
    }

    /** Reports an operation's result with its extras. */
    public class ResultListener implements IMqttActionListener {
        private final Bundle bundle;

        public ResultListener(Bundle bundle, byte unused) {
            this.bundle = bundle;
        }

        @Override
        public void onSuccess(IMqttToken token) {
            service.callbackToActivity(clientHandle, Status.OK, bundle);
        }

        @Override
        public void onFailure(IMqttToken token, Throwable exception) {
            bundle.putString("MqttService.errorMessage", String.valueOf(exception.getMessage()));
            service.callbackToActivity(clientHandle, Status.ERROR, bundle);
        }
    }

    public ClientConnection(MqttService service, String serverURI, String clientId, MqttClientPersistence persistence,
                            String clientHandle) {
        this.service = service;
        this.clientHandle = clientHandle;
        try {
            client = new Client(serverURI, clientId, persistence);
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    Bundle bundle = new Bundle();
                    bundle.putString("MqttService.callbackAction", "onConnectionLost");
                    bundle.putString("MqttService.errorMessage", String.valueOf(cause));
                    service.callbackToActivity(clientHandle, Status.OK, bundle);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    Bundle bundle = new Bundle();
                    bundle.putString("MqttService.callbackAction", "messageArrived");
                    bundle.putString("MqttService.destinationName", topic);
                    // The payload goes into the broadcast as raw bytes and is not kept in a
                    // message store; paho-android stores the message and sends its id and a
                    // parcel.
                    bundle.putByteArray("MqttService.payload", message.getPayload());
                    service.callbackToActivity(clientHandle, Status.OK, bundle);
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
        } catch (MqttException e) {
            client = null;
        }
    }

    public void connect(Injection.ConnectOptions options, String activityToken) {
        Bundle bundle = new Bundle();
        bundle.putString("MqttService.callbackAction", "connect");
        bundle.putString("MqttService.activityToken", activityToken);
        if (client == null) {
            bundle.putString("MqttService.errorMessage", "no client");
            service.callbackToActivity(clientHandle, Status.ERROR, bundle);
            return;
        }
        try {
            client.connect(options.toPahoOptions(), null, new ResultListener(bundle, (byte) 0));
        } catch (Exception e) {
            handleException(bundle, e);
        }
    }

    public void handleException(Bundle bundle, Exception e) {
        bundle.putString("MqttService.errorMessage", String.valueOf(e.getMessage()));
        service.callbackToActivity(clientHandle, Status.ERROR, bundle);
    }

    public void disconnect(String activityToken) {
        Bundle bundle = new Bundle();
        bundle.putString("MqttService.callbackAction", "disconnect");
        bundle.putString("MqttService.activityToken", activityToken);
        if (client != null && client.isConnected()) {
            try {
                client.disconnect(null, new ResultListener(bundle, (byte) 0));
            } catch (Exception e) {
                handleException(bundle, e);
            }
        } else {
            bundle.putString("MqttService.errorMessage", "not connected");
            service.callbackToActivity(clientHandle, Status.ERROR, bundle);
        }
    }
}
