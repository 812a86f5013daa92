package com.sysabex.bip.xmpp.client.smack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.exceptions.TimsConnectionFailedException;
import com.sysabex.bip.util.ConnectionState;
import com.sysabex.bip.voip.call.InCallActivity;
import com.sysabex.bip.voip.call.incoming.IncomingCallActivity;
import com.sysabex.bip.xmpp.client.TimsXmppConflictException;
import com.sysabex.bip.xmpp.client.TimsXmppTimeoutException;

import io.reactivex.internal.functions.Functions;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import o.AccountUtils;
import com.sysabex.bip.logger.AppLogger;
import common.BlockCipher;
import common.CharMixer;
import common.CombinedFlowable;
import common.ConnectionHolder;
import common.ConnectivityUtils;
import common.DisconnectCallable;
import common.DisconnectConsumer;
import common.FailureDisconnectConsumer;
import common.FeatureFlags;
import io.reactivex.plugins.RxJavaPlugins;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import common.RxStream;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.sasl.SASLError;
import org.jivesoftware.smack.sasl.SASLErrorException;

public abstract class XmppConnectionManager {

    private static long stringKey = -7108314817075805943L;

    private static char[] encodedStrings;

    static {
        char[] chars = new char[873];
        ByteBuffer.wrap(""
                .getBytes(Charset.forName("ISO-8859-1"))).asCharBuffer().get(chars, 0, 873);
        encodedStrings = chars;
    }

    private ConnectionListener connectionListener;

    private final Object connectionMonitor = new Object();

    private ConnectionHolder connectionHolder;

    private ReadWriteLock stateLock;

    private ConnectionState state;

    private AtomicLong stateChangedAt;

    public BroadcastReceiver     reconnectReceiver;
    public PendingIntent reconnectPendingIntent;
    private Context context;

    public long                  lastAttemptTime  = 0;
    public Intent reconnectIntent = new Intent(decode(32, '\0', 0).intern());

    protected XmppConnectionManager(ConnectionHolder holderObject, Context context) {
        reconnectReceiver = new ReconnectAlarmReceiver();
        this.connectionHolder = holderObject;
        this.stateLock = new ReentrantReadWriteLock();
        this.state = ConnectionState.DISCONNECTED;
        this.stateChangedAt = new AtomicLong(0);
        this.context = context;
        Context appContext = BipApplication.getAppContext();
        reconnectPendingIntent = PendingIntent.getBroadcast(appContext, 0, reconnectIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    protected abstract void onError();

    public abstract void onConflict();

    public abstract void prepareConnection();

    public abstract void onStateNotified();

    public abstract void createConnection();

    @SuppressLint("CheckResult")
    public final synchronized void handleStateChange(final ConnectionState toState, final String connectionStateSrc) {
        final String TAG = decode(21, '\uaa97', 32).intern();

        if (toState == getState())
            return;
        final ConnectionState currentState = getState();
        AppLogger.debug(TAG, decode(23, '\ucc81', 184).intern() + currentState + decode(4, '\ufcbf', 207).intern() + toState + decode(16, '\0', 211).intern() + connectionStateSrc);

        if (state == ConnectionState.ONLINE && toState == ConnectionState.CONNECTED) {
            AppLogger.debug(TAG, decode(65, '\u0b63', 227).intern());
            return;
        }

        if (currentState == ConnectionState.RECONNECT_SCHEDULED) {
            cancelReconnectAlarm();
        }
        switch (toState) {
            case RECONNECT_SCHEDULED:

                if (currentState != ConnectionState.CONNECTING
                        && currentState != ConnectionState.CONNECTED
                        && currentState != ConnectionState.ONLINE) {
                    setState(toState);
                }
                break;

            case DISCONNECTED:
                switch (currentState) {
                    case RECONNECT_SCHEDULED:
                        setState(ConnectionState.DISCONNECTED);
                        break;
                    case CONNECTING:
                    case CONNECTED:
                    case ONLINE: {
                        // Disconnect, mapping any error to false
                        RxStream disconnectStream = RxStream.fromCallable(new DisconnectCallable(this));
                        Boolean fallbackValue = Boolean.FALSE;
                        NullChecks.requireNonNull(fallbackValue, "item is null");
                        Callable fallbackSupplier = Functions.justCallable(fallbackValue);
                        NullChecks.requireNonNull(fallbackSupplier, "valueSupplier is null");
                        RxJavaPlugins.onAssembly(new CombinedFlowable(disconnectStream, fallbackSupplier))
                                .subscribe(new DisconnectConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.REQUEST_MAX);
                        break;
                    }
                    default:
                        AppLogger.warn(TAG, decode(15, '\u8f37', 501).intern());
                        break;
                }
                break;

            case FAILED:
                switch (currentState) {
                    case CONNECTING:
                    case CONNECTED:
                    case ONLINE: {
                        // Disconnect, mapping any error to false
                        RxStream disconnectStream = RxStream.fromCallable(new DisconnectCallable(this));
                        Boolean fallbackValue = Boolean.FALSE;
                        NullChecks.requireNonNull(fallbackValue, "item is null");
                        Callable fallbackSupplier = Functions.justCallable(fallbackValue);
                        NullChecks.requireNonNull(fallbackSupplier, "valueSupplier is null");
                        RxJavaPlugins.onAssembly(new CombinedFlowable(disconnectStream, fallbackSupplier))
                                .subscribe(new FailureDisconnectConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.REQUEST_MAX);
                        break;
                    }
                    default:
                        AppLogger.warn(TAG, decode(15, '\u8f37', 501).intern());
                        break;
                }
                break;

            case CONNECTED:
            case ONLINE:
                switch (currentState) {
                    case RECONNECT_SCHEDULED:
                    case DISCONNECTED:
                    case FAILED:
                        if (!ConnectivityUtils.isConnected(this.context)) {
                            AppLogger.info(TAG, decode(46, '\0', 292).intern());
                            break;
                        }
                        setState(ConnectionState.CONNECTING);
                        stateChangedAt.set(System.currentTimeMillis());
                        if (FeatureFlags.isBackgroundConnectionEnabled()) {
                            connectAsync(toState == ConnectionState.CONNECTED);
                        } else {
                            connectAsync(true);
                        }
                        break;

                    case CONNECTING:
                        if (toState == ConnectionState.ONLINE) {
                            boolean isWaitingHeartbeatTimeout = System.currentTimeMillis() - stateChangedAt.get() > 14 * 1000;
                            if (isWaitingHeartbeatTimeout) {
                                AppLogger.warn(TAG, decode(53, '\0', 338).intern());
                                setState(ConnectionState.DISCONNECTED);
                                handleStateChange(ConnectionState.ONLINE, decode(18, '\0', 391).intern());
                            }
                        }
                        break;

                    case CONNECTED:
                        try {
                            if (FeatureFlags.isBackgroundConnectionEnabled()) {
                                Activity activity = BipApplication.getInstance().activityTracker.currentActivity;
                                boolean isDialogShowing = false;
                                if (activity instanceof InCallActivity
                                        || activity instanceof IncomingCallActivity) {
                                    isDialogShowing = true;
                                }

                                if (!isDialogShowing) {
                                    ConnectionHolder holder = connectionHolder;
                                    Presence presence = new Presence(Presence.Type.available);
                                    XMPPConnection connection = holder.connection;
                                    if (connection == null) {
                                        throw new SmackException.NotConnectedException();
                                    }
                                    connection.sendPacket(presence);
                                    AppLogger.debug(TAG, decode(23, '\0', 409).intern());
                                } else {
                                    AppLogger.debug(TAG, decode(30, '\0', 432).intern());
                                }
                            }
                            setState(ConnectionState.ONLINE);
                        } catch (SmackException.NotConnectedException e) {
                            AppLogger.error(TAG, decode(39, '\0', 462).intern(), e);
                        }
                        break;

                    default:
                        AppLogger.warn(TAG, decode(15, '\u8f37', 501).intern());
                        break;
                }
                break;

            default:
                AppLogger.warn(TAG, decode(15, '\u8f37', 501).intern());
                break;
        }
    }

    private Boolean disconnect() {
        synchronized (connectionMonitor) {
            AppLogger.debug(decode(21, '\uaa97', 32).intern(), decode(32, '\u03f0', 841).intern());
            try {
                if (connectionHolder.connection != null) {
                    connectionHolder.connection.disconnect();
                }
            } catch (SmackException.NotConnectedException e) {
                AppLogger.error(decode(21, '\uaa97', 32).intern(), decode(32, '\u03f0', 841).intern(), e);
            }
        }
        return Boolean.TRUE;
    }

    public static Boolean disconnectBlocking(XmppConnectionManager connectionManager) {
        return connectionManager.disconnect();
    }

    public final ConnectionState getState() {
        Lock lock = stateLock.readLock();
        try {
            lock.lock();
            return state;
        } finally {
            lock.unlock();
        }
    }

    private void setState(ConnectionState newState) {
        final String TAG = decode(21, '\uaa97', 32).intern();
        AppLogger.debug(TAG, decode(8, '\ua18a', 642).intern() + newState);
        Lock lock = stateLock.writeLock();

        try {
            lock.lock();

            if (newState == this.state) {
                return;
            }
            this.state = newState;
        } finally {
            lock.unlock();
        }
        onStateNotified();
    }

    public static void markDisconnected(XmppConnectionManager connectionManager) {
        connectionManager.setState(ConnectionState.DISCONNECTED);
    }

    public static void resetToDisconnected(XmppConnectionManager connectionManager) {
        connectionManager.setState(ConnectionState.DISCONNECTED);
    }

    // Rebuilds a string from the encoded character table
    public static String decode(int length, char key, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedStrings[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }

    class ReconnectAlarmReceiver extends BroadcastReceiver {
        private static int[] keys = {};
        private XmppConnectionManager manager;

        private ReconnectAlarmReceiver() {
            manager = XmppConnectionManager.this;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.debug(decode(new int[]{}, 21).intern(),
                    decode(new int[]{}, 32).intern());

            manager.connectionHolder.reconnect();
        }

        // Rebuilds a string from cipher blocks
        private static String decode(int[] data, int length) {
            char[] block = new char[4];
            char[] chars = new char[data.length << 1];
            int[] blockKeys = (int[]) keys.clone();
            for (int i = 0; i < data.length; i += 2) {
                block[0] = (char) (data[i] >> 16);
                block[1] = (char) data[i];
                block[2] = (char) (data[i + 1] >> 16);
                block[3] = (char) data[i + 1];
                BlockCipher.transform(block, blockKeys, false);
                chars[i << 1] = block[0];
                chars[(i << 1) + 1] = block[1];
                chars[(i << 1) + 2] = block[2];
                chars[(i << 1) + 3] = block[3];
            }
            return new String(chars, 0, length);
        }
    }

    private void connectAsync(boolean background) {
        AppLogger.debug(decode(21, '\uaa97', 32).intern(), decode(28, '\uf46b', 516).intern() + background);
        Thread thread = new Thread() {
            private static char mixKey = '\u0005';
            private static char[] alphabet = {};

            @Override
            public final void run() {
                synchronized (connectionMonitor) {
                    try {
                        long t1 = System.currentTimeMillis();
                        connect(background);
                        AppLogger.debug(decode((byte) 34, 21, new char[]{}).intern(),
                                decode((byte) 125, 26, new char[]{}).intern()
                                        + (System.currentTimeMillis() - t1)
                                        + decode((byte) 0, 9, new char[]{}).intern()
                                        + ConnectivityUtils.getNetworkType());
                    } catch (TimsConnectionFailedException e) {
                        AppLogger.error(decode((byte) 34, 21, new char[]{}).intern(),
                                decode((byte) 11, 27, new char[]{}).intern(), e);
                        Throwable cause = e.getCause();

                        if (cause instanceof SASLErrorException) {
                            handleSaslError((SASLErrorException) cause);
                        } else if (cause instanceof TimsXmppConflictException) {
                            onConflict();
                        } else if (!(cause instanceof TimsXmppTimeoutException)) {
                            handleConnectionError(e);
                            try {
                                connectionHolder.connection.disconnect();
                            } catch (Exception dis) {
                                AppLogger.error(decode((byte) 34, 21, new char[]{}).intern(),
                                        decode((byte) 11, 27, new char[]{}).intern(), e);
                            }
                        }
                    }
                }
            }

            // Rebuilds a string by mixing character pairs through the table
            private static String decode(byte shift, int length, char[] data) {
                char[] table = alphabet;
                char key = mixKey;
                char[] chars = new char[length];
                if (length % 2 != 0) {
                    length--;
                    chars[length] = (char) (data[length] - shift);
                }
                if (length > 1) {
                    for (int i = 0; i < length; i += 2) {
                        char first = data[i];
                        char second = data[i + 1];
                        if (first == second) {
                            chars[i] = (char) (first - shift);
                            chars[i + 1] = (char) (second - shift);
                        } else {
                            int firstRow = CharMixer.row(first, key);
                            int firstColumn = CharMixer.column(first, key);
                            int secondRow = CharMixer.row(second, key);
                            int secondColumn = CharMixer.column(second, key);
                            if (firstColumn == secondColumn) {
                                int shiftedFirstRow = CharMixer.shift(firstRow, key);
                                int shiftedSecondRow = CharMixer.shift(secondRow, key);
                                chars[i] = table[CharMixer.cell(shiftedFirstRow, firstColumn, key)];
                                chars[i + 1] = table[CharMixer.cell(shiftedSecondRow, secondColumn, key)];
                            } else if (firstRow == secondRow) {
                                int shiftedFirstColumn = CharMixer.shift(firstColumn, key);
                                int shiftedSecondColumn = CharMixer.shift(secondColumn, key);
                                chars[i] = table[CharMixer.cell(firstRow, shiftedFirstColumn, key)];
                                chars[i + 1] = table[CharMixer.cell(secondRow, shiftedSecondColumn, key)];
                            } else {
                                chars[i] = table[CharMixer.cell(firstRow, secondColumn, key)];
                                chars[i + 1] = table[CharMixer.cell(secondRow, firstColumn, key)];
                            }
                        }
                    }
                }
                return new String(chars);
            }
        };
        thread.setName(decode(27, '\u65ef', 544).intern());
        thread.start();
    }

    private void connect(boolean background) throws TimsConnectionFailedException {
        final String TAG = decode(21, '\uaa97', 32).intern();

        AppLogger.debug(TAG, decode(23, '\0', 650).intern() + background);
        ConnectionHolder holder = connectionHolder;
        if (holder.connection != null) {
            holder.release();
        }
        holder.connection = null;
        holder.connectedFlag.set(false);
        holder.loggedInFlag.set(false);
        createConnection();
        prepareConnection();

        try {
            AppLogger.debug(TAG, decode(14, '\0', 673).intern());
            connectionHolder.connection.connect();
        } catch (Exception e) {
            throw new TimsConnectionFailedException(decode(14, '\u8122', 687).intern(), e);
        }

        if (!connectionHolder.connection.isConnected()) {
            try {
                AppLogger.error(TAG, decode(39, '\0', 701).intern(), null);
                throw new TimsConnectionFailedException(decode(33, '\u1796', 740).intern());
            } catch (Exception e) {
                throw e;
            }

        }

        if (connectionListener != null) {
            connectionHolder.connection.removeConnectionListener(connectionListener);
        }

        connectionListener = new ConnectionListener() {
            private static int[] keys = {};

            @Override
            public final void connectionClosedOnError(Exception exception) {
                AppLogger.error(decode(new int[]{}, 21).intern(),
                        decode(new int[]{}, 23).intern(), exception);
                setState(ConnectionState.FAILED);
                if (ConnectivityUtils.isConnected(context)) {
                    connectionHolder.scheduleReconnect(500,
                            decode(new int[]{}, 23).intern());
                }
            }

            @Override
            public final void connectionClosed() {
                AppLogger.error(decode(new int[]{}, 21).intern(),
                        decode(new int[]{}, 16).intern(), null);
            }

            @Override
            public final void reconnectingIn(int seconds) {
                AppLogger.info(decode(new int[]{}, 21).intern(),
                        decode(new int[]{}, 15).intern() + seconds);
            }

            @Override
            public final void reconnectionFailed(Exception e) {
                AppLogger.error(decode(new int[]{}, 21).intern(),
                        decode(new int[]{}, 18).intern(), e);
            }

            @Override
            public final void reconnectionSuccessful() {
                AppLogger.info(decode(new int[]{}, 21).intern(),
                        decode(new int[]{}, 22).intern());
            }

            @Override
            public final void authenticated(XMPPConnection connection) {
                AppLogger.info(decode(new int[]{}, 21).intern(),
                        decode(new int[]{}, 13).intern());
            }

            @Override
            public final void connected(XMPPConnection connection) {
                AppLogger.info(decode(new int[]{}, 21).intern(),
                        decode(new int[]{}, 9).intern());
            }

            // Rebuilds a string from cipher blocks
            private static String decode(int[] data, int length) {
                char[] block = new char[4];
                char[] chars = new char[data.length << 1];
                int[] blockKeys = (int[]) keys.clone();
                for (int i = 0; i < data.length; i += 2) {
                    block[0] = (char) (data[i] >> 16);
                    block[1] = (char) data[i];
                    block[2] = (char) (data[i + 1] >> 16);
                    block[3] = (char) data[i + 1];
                    BlockCipher.transform(block, blockKeys, false);
                    chars[i << 1] = block[0];
                    chars[(i << 1) + 1] = block[1];
                    chars[(i << 1) + 2] = block[2];
                    chars[(i << 1) + 3] = block[3];
                }
                return new String(chars, 0, length);
            }
        };

        connectionHolder.connection.addConnectionListener(connectionListener);

        if (!connectionHolder.connection.isAuthenticated()) {

            String user = AccountUtils.getUsername();
            String password = connectionHolder.settings.getAccount().getPassword();
            String resource = connectionHolder.settings.getAccount().getResource();
            try {
                connectionHolder.connection.login(user, password, resource);
            } catch (Exception e) {
                throw new TimsConnectionFailedException(decode(12, '\0', 773).intern(), e);
            }
        }

        if (!background) {
            try {
                ConnectionHolder presenceHolder = connectionHolder;
                Presence presence = new Presence(Presence.Type.available);
                XMPPConnection connection = presenceHolder.connection;
                if (connection == null) {
                    throw new SmackException.NotConnectedException();
                }
                connection.sendPacket(presence);
                AppLogger.debug(TAG, decode(30, '\0', 785).intern());
            } catch (Exception e) {
                throw new TimsConnectionFailedException(decode(15, '\u9fb2', 815).intern(), e);
            }
            setState(ConnectionState.ONLINE);
        } else {
            setState(ConnectionState.CONNECTED);
        }
    }

    private void handleSaslError(SASLErrorException e) {
        AppLogger.error(decode(21, '\uaa97', 32).intern(), decode(11, '\0', 830).intern(), e);
        if (e.getSASLFailure() != null && e.getSASLFailure().getSASLError() == SASLError.not_authorized) {
            onConflict();
        }
    }

    private void handleConnectionError(Throwable e) {
        onError();
        AppLogger.info(decode(21, '\uaa97', 32).intern(), decode(35, '\0', 593).intern() + e);
        if (ConnectivityUtils.isConnected(context)) {
            connectionHolder.scheduleReconnect(2000, decode(14, '\u7be1', 628).intern());
        }
        setState(ConnectionState.FAILED);
    }

    public final void cancelReconnectAlarm() {
        AppLogger.info(decode(21, '\uaa97', 32).intern(), decode(17, '\0', 571).intern());

        if (reconnectIntent == null) {
            return;
        }

        AlarmManager am = (AlarmManager) BipApplication.getAppContext().getSystemService(decode(5, '\u492e', 588).intern());
        if (am != null)
            am.cancel(reconnectPendingIntent);
    }
}
