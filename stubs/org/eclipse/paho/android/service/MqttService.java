package org.eclipse.paho.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import o.ClientConnection;

/*
 * Stand-in for paho-android's MqttService (the served jar keeps these members private; BipMqttManager reads
 * them). Holds the connections by client handle; each result goes back to the clients as the local broadcast
 * "MqttService.callbackToActivity.v0" with the handle, the status and the operation's extras. The connections
 * talk to the broker through paho's mqttv3 client.
 */
public class MqttService extends Service {

    public final Map<String, ClientConnection> connections = new ConcurrentHashMap<>();

    public class MqttServiceBinder extends Binder {
        public MqttService getService() {
            return MqttService.this;
        }
    }

    public void callbackToActivity(String clientHandle, Status status, Bundle dataBundle) {
        Intent callbackIntent = new Intent("MqttService.callbackToActivity.v0");
        callbackIntent.putExtra("MqttService.clientHandle", clientHandle);
        callbackIntent.putExtra("MqttService.callbackStatus", status);
        if (dataBundle != null) {
            callbackIntent.putExtras(dataBundle);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(callbackIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MqttServiceBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
