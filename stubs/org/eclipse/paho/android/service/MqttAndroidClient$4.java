package org.eclipse.paho.android.service;

/*
 * Stand-in for paho-android's connect step (an inner runnable of MqttAndroidClient in the served jar, named by
 * BipMqttManager): once the service is bound, the client's connection connects.
 */
public class MqttAndroidClient$4 implements Runnable {

    private final MqttAndroidClient client;

    public MqttAndroidClient$4(MqttAndroidClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.doConnect();
    }
}
