/*
 * Keeps one process-wide MQTT connection that turns server pushes into user notifications.
 * initialize stores the context and user id and calls connect, which builds the Paho client once,
 * attaches a callback, fills connection options from stored credentials and an SSL socket factory,
 * and then either starts and binds the MQTT service or queues the connect on an already bound one.
 * When the connection completes, the callback subscribes to the user id topic; each arrived
 * message is parsed, shown as a notification and announced by a local ordered broadcast, while a
 * lost connection tears the client down so the next connect builds a fresh one. startMqttService
 * and stopMqttService schedule or cancel job 333 on API 26 and above, or start or stop a plain
 * service below it. Log text, preference keys and action names come from decrypt, which reads a
 * char table loaded once when the class loads.
 */
package com.sysabex.bip.mqtt;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.ui.groupchat.GroupNewActivity;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import com.sysabex.data.util.JidUtils;
import o.ActionToken;
import o.BroadcastIntent;
import o.BuildFlags;
import o.CharCipher;
import o.ClientConnection;
import o.Injection;
import common.Logger;
import o.MemoryPersistence;
import o.MessageData;
import o.MqttActionListener;
import o.MqttCallbackListener;
import o.NotificationSender;
import o.PrefUtil;
import o.PreferenceStore;
import o.ServerUri;
import o.SslContextFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttAndroidClient$4;
import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.android.service.Status;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Singleton whose instance fields are shared between the public entry points and the callbacks of
 * the client created in connect; mqttClient being null means the next connect builds a new client
 * and callback.
 */
public class BipMqttManager {
    private static BipMqttManager instance;
    /**
     * Both cipher fields are set only by initCipher and read only by decrypt.
     */
    private static long cipherKey;
    private static char[] cipherData;

    static {
        // Runs at class load, so decrypt works in static methods such as isEnabled even before
        // getInstance is ever called.
        initCipher();
    }

    /**
     * Sixty seconds, copied into the connect options as the keep-alive interval.
     */
    private static final int keepAliveSeconds = (int) TimeUnit.MINUTES.toSeconds(1);
    public MqttAndroidClient mqttClient;
    /**
     * Besides being created here, this object parses each arrived message body as JSON, so
     * initialize must run before any message can be handled.
     */
    MemoryPersistence persistence;
    String clientId;
    Context context;
    /**
     * Set true on connectComplete, false on connectionLost or when handleBackgroundProcessEnded is
     * told the connection was lost.
     */
    boolean connected;
    /**
     * Static and created on the first arrived message, then reused by every later message and by
     * every instance.
     */
    static NotificationSender notificationSender;
    private JobScheduler jobScheduler;

    /**
     * Singleton
     */
    private BipMqttManager() {
    }

    /**
     * Synchronized on the class so two threads calling first at once still end up with a single
     * instance.
     */
    public synchronized static BipMqttManager getInstance() {
        if (instance == null) {
            instance = new BipMqttManager();
        }
        return instance;
    }

    /**
     * Re-reads the user id on every call and keeps the persistence object across calls; an empty
     * id only logs, and a connect is attempted only when there is no client or it is not
     * connected.
     */
    final synchronized void initialize(Context context) {
        this.context = context;
        clientId = JidUtils.getUserId();
        if (persistence == null) {
            persistence = new MemoryPersistence();
        }
        if (TextUtils.isEmpty(clientId)) {
            Logger.debug(decrypt(14, '\ucf31', 0).intern(), decrypt(40, '\u3d20', 14).intern());
        } else {
            if (mqttClient == null || !mqttClient.isConnected()) {
                connect();
            }
        }
    }

    /**
     * Every failure inside, including a blank user name or a missing service binding, lands in the
     * final catch and ends the attempt without a retry.
     */
    private synchronized void connect() {
        String tag = decrypt(14, '\ucf31', 0).intern();
        Logger.debug(tag, decrypt(15, '\0', 54).intern());
        try {
            if (TextUtils.isEmpty(clientId)) {
                Logger.debug(tag, decrypt(40, '\u8b40', 69).intern());
                return;
            }

            // The client and its callback are built once and reused until disconnect sets the
            // field back to null.
            if (mqttClient == null) {
                Logger.debug(tag, decrypt(32, '\0', 109).intern() + ServerUri.get());
                mqttClient = new MqttAndroidClient(context, ServerUri.get(), clientId, new Injection.ClientPersistence());
                mqttClient.callback = new MqttCallbackListener() {
                    @Override
                    public void connectComplete(boolean reconnect, String serverURI) {
                        connected = true;
                        // The topic is the bare user id, and with cleanSession true the broker
                        // forgets subscriptions, so this resubscribe on every completed connect is
                        // what restores delivery.
                        subscribe(clientId);
                    }

                    @Override
                    public void connectionLost(Throwable cause) {
                        connected = false;
                        // Clearing the client here means the next initialize call creates a new
                        // client instead of reusing the broken one.
                        disconnect();
                    }

                    @Override
                    public void messageArrived(String topic, Injection.MqttMessage message) {
                        Logger.debug(decrypt(14, '\ucf31', 0).intern(), decrypt(12, '\ufc6d', 277).intern());

                        try {
                            // A body that fails to parse jumps to the catch, which logs and skips
                            // the notification, but the broadcast below is still sent.
                            MqttPayload mqttPayload = persistence.fromJson(message.toString(), MqttPayload.class);

                            if (notificationSender == null)
                                notificationSender = new NotificationSender();
                            MessageData messageData = new MessageData();
                            messageData.fromUser = mqttPayload.fromUser;
                            messageData.fromDisplayName = mqttPayload.fromDisplayName;
                            messageData.toUser = mqttPayload.toUser;
                            messageData.messageType = mqttPayload.messageType;
                            notificationSender.showNotification(context, mqttPayload.fromUser, mqttPayload.fromDisplayName,
                                    mqttPayload.toUser, mqttPayload.messageType,
                                    false, messageData);

                        } catch (Exception e) {
                            Logger.error(decrypt(14, '\ucf31', 0).intern(), decrypt(12, '\ufc6d', 277).intern(), e);
                        }

                        // Sent for every arrived message whether or not parsing succeeded, as an
                        // ordered broadcast kept inside the app.
                        BroadcastIntent broadcastIntent = new BroadcastIntent(context, decrypt(14, '\ucf31', 0).intern());
                        broadcastIntent.ordered = true;
                        broadcastIntent.local = true;
                        broadcastIntent.send(broadcastIntent.intent);
                    }
                };
            }
            if (mqttClient.isConnected()) {
                Logger.debug(tag, decrypt(16, '\u0168', 197).intern());
                return;
            }

            Injection.ConnectOptions connectionOptions = new Injection.ConnectOptions();
            connectionOptions.cleanSession = true;
            // Automatic reconnect is off, so reconnecting depends on initialize being called again
            // after connectionLost cleared the client.
            connectionOptions.automaticReconnect = false;
            int keepAliveInterval = keepAliveSeconds;
            if (keepAliveInterval < 0)
                throw new IllegalArgumentException();

            connectionOptions.keepAliveInterval = keepAliveInterval;
            connectionOptions.connectionTimeout = 0;
            SharedPreferences fastPrefs = PreferenceStore.getPreferences();

            // Credentials come from the preference store and are null when none were saved.
            String userName = fastPrefs.getString(decrypt(8, '\u2db7', 141).intern(), null);
            String password = fastPrefs.getString(decrypt(8, '\u911e', 149).intern(), null);

            // A user name made only of whitespace throws, which the outer catch turns into a
            // silent abandoned attempt; a null name passes.
            if ((userName != null) && (userName.trim().equals("")))
                throw new IllegalArgumentException();

            connectionOptions.userName = userName;
            connectionOptions.password = password.toCharArray();

            SSLContext sslContext = SslContextFactory.create();
            // When no SSL context can be built, the socket factory is left unset and only a log
            // line records it.
            if (sslContext != null) {
                connectionOptions.socketFactory = sslContext.getSocketFactory();
            } else {
                Logger.debug(tag, decrypt(19, '\ud784', 157).intern());
            }

            // Mirrors the Paho client's own connect: options and token are attached to the client
            // first, then the service is started and bound when not yet bound, or the connect task
            // is queued on the client's pool when it is.
            MqttAndroidClient client = mqttClient;
            ActionToken connectToken = new GroupNewActivity.ClientToken(client, null);
            client.connectOptions = connectionOptions;
            client.connectToken = connectToken;
            if (client.mqttService == null) {
                Intent intent = new Intent();
                intent.setClassName(client.myContext, "org.eclipse.paho.android.service.MqttService");
                // Android returns null from startService when the service cannot be found; the
                // token's listener then gets a failure, yet binding is still tried.
                if (client.myContext.startService(intent) == null) {
                    MqttActionListener listener = connectToken.getActionCallback();
                    if (listener != null) {
                        listener.onFailure(connectToken,
                                new RuntimeException("cannot start service org.eclipse.paho.android.service.MqttService"));
                    }
                }
                client.myContext.bindService(intent, client.serviceConnection, Context.BIND_AUTO_CREATE);
                // The flag keeps the callback receiver from being registered twice for the same
                // client; it listens through LocalBroadcastManager, so only in-process broadcasts
                // reach it.
                if (!client.receiverRegistered) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("MqttService.callbackToActivity.v0");
                    LocalBroadcastManager.getInstance(client.myContext).registerReceiver(client, filter);
                    client.receiverRegistered = true;
                }
            } else {
                MqttAndroidClient.pool.execute(new MqttAndroidClient$4(client));
            }
            Logger.debug(tag, decrypt(21, '\u349d', 176).intern());
        } catch (Exception e) {
            // a failed connection attempt is dropped silently
        }
    }

    /**
     * Subscribes at QoS 1 by going through the bound service's ClientConnection for this client's
     * handle; if the service is not bound yet, the lookup throws and the outer catch only logs.
     */
    private synchronized void subscribe(final String topic) {
        Logger.debug(decrypt(14, '\ucf31', 0).intern(), decrypt(18, '\u79d1', 213).intern() + topic);

        try {
            MqttAndroidClient client = mqttClient;
            MqttActionListener mqttActionListener = new MqttActionListener() {
                // KEY feeds decode below: chars from index 4 on are XORed with one of the first
                // four chars, chosen by index modulo 4, and with (i - 4) times KEY, and the first
                // four are dropped from the result.
                private static final long KEY = 9171797588824808445L;

                @Override
                public void onSuccess(ActionToken token) {
                    Logger.debug(decode(new char[]{}).intern(), decode(new char[]{}).intern());
                    // Success and failure both send the same status broadcast, so receivers learn
                    // that a subscribe attempt finished but not its outcome.
                    sendStatusBroadcast();
                }

                @Override
                public void onFailure(ActionToken token, Throwable exception) {
                    Logger.debug(decode(new char[]{}).intern(), decode(new char[]{}).intern());
                    sendStatusBroadcast();
                }

                private String decode(char[] encoded) {
                    char[] chars = CharCipher.transform(KEY, encoded);
                    for (int i = 4; i < chars.length; i++) {
                        chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * KEY);
                    }
                    return new String(chars, 4, chars.length - 4);
                }
            };
            // Storing the token yields the activity token placed in the bundle, which ties the
            // service's later result back to this listener.
            String activityToken = client.storeToken(new GroupNewActivity.ClientToken(client, mqttActionListener, new String[]{topic}));
            MqttService service = client.mqttService;
            String clientHandle = client.clientHandle;
            ClientConnection connection = service.connections.get(clientHandle);
            if (connection == null) {
                throw new IllegalArgumentException("Invalid ClientHandle");
            }
            Bundle bundle = new Bundle();
            bundle.putString("MqttService.callbackAction", "subscribe");
            bundle.putString("MqttService.activityToken", activityToken);
            bundle.putString("MqttService.invocationContext", null);
            // The subscribe is sent only while the underlying client is connected; exceptions
            // thrown by the call are passed to the connection's handler with the same bundle.
            if (connection.client != null && connection.client.isConnected()) {
                ClientConnection.ResultListener resultListener = connection.new ResultListener(bundle, (byte) 0);
                try {
                    connection.client.subscribe(new String[]{topic}, new int[]{1}, resultListener);
                } catch (Exception e) {
                    connection.handleException(bundle, e);
                }
                return;
            }
            // When the underlying client is not connected, the request is reported back through
            // the service callback as an error with a not-connected message.
            bundle.putString("MqttService.errorMessage", "not connected");
            connection.service.callbackToActivity(connection.clientHandle, Status.ERROR, bundle);

        } catch (Exception e) {
            Logger.error(decrypt(14, '\ucf31', 0).intern(), decrypt(16, '\u908e', 231).intern(), e);
        }
    }

    /**
     * Stored under a decrypted preference key; isEnabled reads the same key and returns false when
     * nothing was ever stored.
     */
    public static void setEnabled(boolean enabled) {
        PrefUtil.put(decrypt(37, '\ue6ab', 434).intern(), Boolean.valueOf(enabled));
    }

    public static boolean isEnabled() {
        return PrefUtil.getBoolean(decrypt(37, '\ue6ab', 434).intern(), false);
    }

    /**
     * A build-time flag; startMqttService does nothing at all when it is false.
     */
    public static boolean isAvailable() {
        return BuildFlags.mqttAvailable;
    }

    /**
     * On API 26 and above, job 333 runs BipMqttJobService with any network, a 10 s minimum latency
     * and a 10 s override deadline, so it runs about 10 s after scheduling and is kept across
     * reboots; older releases start BipMqttService with the application context instead of the
     * passed one.
     */
    public final void startMqttService(Context context) {
        Logger.debug(decrypt(14, '\ucf31', 0).intern(), decrypt(9, '\0', 494).intern());
        if (isAvailable()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Kept in a field so stopMqttService can cancel the job; if start was never called
                // in this process, the field stays null and no cancel happens.
                jobScheduler = (JobScheduler) context.getSystemService(decrypt(12, '\0', 503).intern());
                JobInfo.Builder builder = new JobInfo.Builder(333, new ComponentName(context.getPackageName(), BipMqttJobService.class.getName()))
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setOverrideDeadline(TimeUnit.SECONDS.toMillis(10))
                        .setMinimumLatency(TimeUnit.SECONDS.toMillis(10))
                        .setPersisted(true);
                if (jobScheduler != null) {
                    Logger.debug(decrypt(14, '\ucf31', 0).intern(), decrypt(26, '\0', 515).intern());
                    jobScheduler.schedule(builder.build());
                }
            } else {
                context = BipApplication.getInstance();
                context.startService(new Intent(context, BipMqttService.class));
            }
        }
    }

    /**
     * Unsubscribes from the prefixed user topic only when a user id exists and the client is
     * connected, using listeners that ignore the result, and swallows any failure.
     */
    public final void stopMqttService() {
        Logger.debug(decrypt(14, '\ucf31', 0).intern(), decrypt(8, '\u5ed1', 586).intern());
        clientId = JidUtils.getUserId();
        if (!TextUtils.isEmpty(clientId)) {
            if (mqttClient != null && mqttClient.isConnected()) {
                String topic = decrypt(13, '\ub4f5', 289).intern() + clientId;
                Logger.debug(decrypt(14, '\ucf31', 0).intern(), decrypt(22, '\u7da1', 392).intern() + topic);
                try {
                    MqttAndroidClient client = mqttClient;
                    MqttActionListener mqttActionListener = new MqttActionListener() {
                        @Override
                        public void onSuccess(ActionToken token) {
                        }

                        @Override
                        public void onFailure(ActionToken token, Throwable exception) {
                        }
                    };
                    String activityToken = client.storeToken(new GroupNewActivity.ClientToken(client, mqttActionListener));
                    MqttService service = client.mqttService;
                    String clientHandle = client.clientHandle;
                    ClientConnection connection = service.connections.get(clientHandle);
                    if (connection == null) {
                        throw new IllegalArgumentException("Invalid ClientHandle");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("MqttService.callbackAction", "unsubscribe");
                    bundle.putString("MqttService.activityToken", activityToken);
                    bundle.putString("MqttService.invocationContext", null);
                    if (connection.client != null && connection.client.isConnected()) {
                        ClientConnection.ResultListener resultListener = connection.new ResultListener(bundle, (byte) 0);
                        try {
                            connection.client.unsubscribe(new String[]{topic}, resultListener);
                        } catch (Exception e) {
                            connection.handleException(bundle, e);
                        }
                    } else {
                        bundle.putString("MqttService.errorMessage", "not connected");
                        connection.service.callbackToActivity(connection.clientHandle, Status.ERROR, bundle);
                    }

                } catch (Exception e) {
                }
            } else {
                Logger.debug(decrypt(14, '\ucf31', 0).intern(), decrypt(47, '\0', 302).intern());
            }
        } else {
            Logger.debug(decrypt(14, '\ucf31', 0).intern(), decrypt(43, '\uc7bd', 349).intern());
        }
        // Reached on every path, even with no user id or no connection, so the job or service is
        // always stopped; 333 must match the id used when scheduling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (jobScheduler != null) {
                jobScheduler.cancel(333);
            }
        } else {
            BipApplication.getInstance().stopService(new Intent(BipApplication.getInstance(), BipMqttService.class));
        }
    }

    /**
     * Disconnects through the service's ClientConnection, removes it from the service's map and
     * stops the service.
     */
    private void disconnect() {
        Logger.debug(decrypt(14, '\ucf31', 0).intern(), decrypt(20, '\ua8a0', 414).intern());
        try {
            if (mqttClient != null && mqttClient.isConnected()) {
                MqttAndroidClient client = mqttClient;
                MqttActionListener mqttActionListener = new MqttActionListener() {
                    @Override
                    public void onSuccess(ActionToken token) {
                    }

                    @Override
                    public void onFailure(ActionToken token, Throwable exception) {
                    }
                };
                String activityToken = client.storeToken(new GroupNewActivity.ClientToken(client, mqttActionListener));
                MqttService service = client.mqttService;
                String clientHandle = client.clientHandle;
                ClientConnection connection = service.connections.get(clientHandle);
                if (connection == null) {
                    throw new IllegalArgumentException("Invalid ClientHandle");
                }
                connection.disconnect(activityToken);
                service.connections.remove(clientHandle);
                service.stopSelf();
            }
        } catch (Exception e) {
            // only MQTT failures are swallowed, anything else is passed on
            if (!(e instanceof MqttException)) {
                throw e;
            }
        } finally {
            // Runs on every path, including an MQTT failure or a client that was not connected, so
            // the next connect always builds a new client.
            mqttClient = null;
        }
    }

    // State the MQTT callback and action handlers read and set.
    private boolean startProcess = true;
    /**
     * Set only by setAttemptingToReconnect, while reconnectCount is changed only by
     * resetReconnectCount.
     */
    private boolean attemptingToReconnect;
    private int reconnectCount;

    final Context getContext() {
        return context;
    }

    /** The user's own topic (the client id), subscribed once connected. */
    final String getTopic() {
        return clientId;
    }

    final void resubscribeToChannelTopics(String topic) {
        subscribe(topic);
    }

    /** An arrived message goes the way the connection's callback takes it. */
    final void handleMessage(common.MqttPayload.MqttMessage message) {
        // Does nothing after disconnect has cleared the client; otherwise the message gets exactly
        // the handling of one arriving on the connection, with the user id as topic.
        if (mqttClient != null && mqttClient.callback != null) {
            mqttClient.callback.messageArrived(getTopic(), message);
        }
    }

    /** The start-up (or background) run is over; a lost connection is no longer connected. */
    final void handleBackgroundProcessEnded(boolean connectionLost) {
        startProcess = false;
        if (connectionLost) {
            connected = false;
        }
    }

    final boolean isStartProcess() {
        return startProcess;
    }

    final void setAttemptingToReconnect() {
        attemptingToReconnect = true;
    }

    final void resetReconnectCount() {
        reconnectCount = 0;
    }

    /**
     * Stored under a plain key that defaults to false; setBatteryStateReported only ever writes
     * true, so once set the flag stays set.
     */
    static boolean isBatteryStateReported() {
        return PrefUtil.getBoolean("mqtt_battery_state_reported", false);
    }

    static void setBatteryStateReported() {
        PrefUtil.put("mqtt_battery_state_reported", Boolean.TRUE);
    }

    /**
     * Uses the context saved by initialize and a system-wide broadcast, unlike the local broadcast
     * sent for arrived messages.
     */
    private void sendStatusBroadcast() {
        Intent intent = new Intent(decrypt(30, '\u974b', 247).intern());
        context.sendBroadcast(intent);
    }

    public static String decrypt(int length, char key, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (cipherData[offset + i] ^ i * cipherKey ^ key);
        }
        return new String(chars);
    }

    // Loads the table that decrypt() reads from.
    static void initCipher() {
        cipherKey = -2316039163254917328L;
        char[] chars = new char[594];
        try {
            // The bytes are read two per char in big-endian order, the ByteBuffer default, so 594
            // chars take 1188 bytes.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 594);
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is a charset every Java platform must support, so this wrapper exists
            // only to satisfy the checked exception.
            throw new IllegalStateException(e);
        }
        // The table is published only once it is full, so decrypt never reads a partly filled
        // array.
        cipherData = chars;
    }
}
