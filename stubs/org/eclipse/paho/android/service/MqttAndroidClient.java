/*
 * Binds to MqttService, then connects on the shared pool under a handle built from the server,
 * client id and package. Each operation's token is kept under a counter key until the matching
 * broadcast returns it. Results go to that token's listener; messages and a lost connection go to
 * the callback.
 */
package org.eclipse.paho.android.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;

import org.eclipse.paho.client.mqttv3.MqttClientPersistence;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o.ActionToken;
import o.ClientConnection;
import o.Injection;
import o.MqttActionListener;
import o.MqttCallbackListener;

/*
 * Stand-in for paho-android's MqttAndroidClient (BipMqttManager reads its private members: the service, the
 * context, the service connection, the pool, the stored tokens). The client binds MqttService, connects
 * through it (MqttAndroidClient$4 on the pool) and hears its results as local broadcasts: connect,
 * subscribe/unsubscribe/disconnect results go to the stored token's listener, arrived messages and a lost
 * connection to the callback.
 */
public class MqttAndroidClient extends BroadcastReceiver {

    public static final ExecutorService pool = Executors.newCachedThreadPool();

    public final Context myContext;
    public final String serverURI;
    public final String clientId;
    public final MqttClientPersistence persistence;
    public MqttService mqttService;
    public String clientHandle;
    public MqttCallbackListener callback;
    public Injection.ConnectOptions connectOptions;
    public ActionToken connectToken;
    public boolean receiverRegistered;
    private final SparseArray<ActionToken> tokens = new SparseArray<>();
    private int tokenNumber;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mqttService = ((MqttService.MqttServiceBinder) binder).getService();
            pool.execute(new MqttAndroidClient$4(MqttAndroidClient.this));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mqttService = null;
        }
    };

    public MqttAndroidClient(Context context, String serverURI, String clientId, MqttClientPersistence persistence) {
        this.myContext = context;
        this.serverURI = serverURI;
        this.clientId = clientId;
        this.persistence = persistence;
    }

    public boolean isConnected() {
        if (mqttService == null || clientHandle == null) {
            return false;
        }
        ClientConnection connection = mqttService.connections.get(clientHandle);
        return connection != null && connection.client != null && connection.client.isConnected();
    }

    /** Keeps the token until its result comes back; the key the service hands back with the result. */
    public synchronized String storeToken(ActionToken token) {
        tokens.put(tokenNumber, token);
        return Integer.toString(tokenNumber++);
    }

    private synchronized ActionToken removeToken(Bundle data) {
        String key = data.getString("MqttService.activityToken");
        if (key == null) {
            return null;
        }
        int number = Integer.parseInt(key);
        ActionToken token = tokens.get(number);
        tokens.delete(number);
        return token;
    }

    /** Connects the client's connection in the service (after the bind). */
    void doConnect() {
        if (clientHandle == null) {
            clientHandle = serverURI + ":" + clientId + ":" + myContext.getApplicationInfo().packageName;
        }
        ClientConnection connection = mqttService.connections.get(clientHandle);
        if (connection == null) {
            connection = new ClientConnection(mqttService, serverURI, clientId, persistence, clientHandle);
            mqttService.connections.put(clientHandle, connection);
        }
        connection.connect(connectOptions, storeToken(connectToken));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();
        if (data == null || clientHandle == null || !clientHandle.equals(data.getString("MqttService.clientHandle"))) {
            return;
        }
        String action = data.getString("MqttService.callbackAction");
        Status status = (Status) data.getSerializable("MqttService.callbackStatus");
        // The message is rebuilt from its raw payload, and no acknowledgement is sent back to the
        // service as paho-android does.
        if ("messageArrived".equals(action)) {
            if (callback != null) {
                callback.messageArrived(data.getString("MqttService.destinationName"),
                        new Injection.MqttMessage(data.getByteArray("MqttService.payload")));
            }
        } else if ("onConnectionLost".equals(action)) {
            if (callback != null) {
                callback.connectionLost(new Exception(data.getString("MqttService.errorMessage")));
            }
        } else {
            ActionToken token = removeToken(data);
            MqttActionListener listener = token == null ? null : token.getActionCallback();
            if (status == Status.OK) {
                if (listener != null) {
                    listener.onSuccess(token);
                }
                // Each successful connect calls connectComplete with reconnect false, unlike
                // paho-android, which does so on a separate connectExtended broadcast carrying the
                // reconnect flag.
                if ("connect".equals(action) && callback != null) {
                    callback.connectComplete(false, serverURI);
                }
            } else if (listener != null) {
                listener.onFailure(token, new Exception(data.getString("MqttService.errorMessage")));
            }
        }
    }
}
