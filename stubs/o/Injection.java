package o;

import javax.net.SocketFactory;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/*
 * Stand-ins for paho's client-side types as BipMqttManager names them: the client's message store (kept in
 * memory), an arrived message (paho's MqttMessage; toString is its payload text) and the connect options,
 * set as fields and handed to paho as MqttConnectOptions.
 */
public final class Injection {

    private Injection() {
    }

    public static class ClientPersistence extends MemoryPersistence {
    }

    public static class MqttMessage extends org.eclipse.paho.client.mqttv3.MqttMessage {
        public MqttMessage(byte[] payload) {
            super(payload == null ? new byte[0] : payload);
        }
    }

    public static class ConnectOptions {
        public boolean cleanSession = true;
        public boolean automaticReconnect;
        public int keepAliveInterval = 60;
        public int connectionTimeout = 30;
        public String userName;
        public char[] password;
        public SocketFactory socketFactory;

        public MqttConnectOptions toPahoOptions() {
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(cleanSession);
            options.setAutomaticReconnect(automaticReconnect);
            options.setKeepAliveInterval(keepAliveInterval);
            options.setConnectionTimeout(connectionTimeout);
            if (userName != null) {
                options.setUserName(userName);
            }
            if (password != null) {
                options.setPassword(password);
            }
            if (socketFactory != null) {
                options.setSocketFactory(socketFactory);
            }
            return options;
        }
    }
}
