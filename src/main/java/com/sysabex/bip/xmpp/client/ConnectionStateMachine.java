package com.sysabex.bip.xmpp.client;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.utils.ConnectionState;
import com.sysabex.bip.xmpp.ChatService;
import com.sysabex.bip.xmpp.client.smack.GroupChatSession;
import com.sysabex.data.util.JidUtils;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

import unnamed.PreferencesProvider;

/**
 * The presenter's connection states: OFFLINE, CONNECTING, ONLINE. State changes run one at a time on
 * the presenter's single thread; each new state goes out on the presenter's connectionStates.
 * Going ONLINE connects and logs in with the stored account (as ChatService does: own jid, the
 * "password" preference, host/port settings) and hooks the presenter's packet listeners on;
 * the device-state receiver (shutdown, time changes) is registered with them; going OFFLINE takes them
 * off and disconnects.
 */
public final class ConnectionStateMachine {
    private static final String TAG = "ConnectionStateMachine";
    private static final String RESOURCE = "BipMobileClient";

    private final MessagingPresenter presenter;
    private final MessagingPresenter listener;
    private final Context context;
    private final Scheduler scheduler;

    public ConnectionStateMachine(MessagingPresenter presenter, MessagingPresenter listener, Context context) {
        this.presenter = presenter;
        this.listener = listener;
        this.context = context;
        this.scheduler = Schedulers.from(presenter.singleThreadExecutor);
    }

    public ConnectionState getState() {
        Object state = presenter.connectionStates.getValue();
        return state == null ? ConnectionState.OFFLINE : (ConnectionState) state;
    }

    /** Moves to the target state; the Single gives the state reached (an error when connecting failed). */
    public Single<ConnectionState> changeState(ConnectionState target, long triggerMode, String reason) {
        return Single.fromCallable(() -> apply(target, triggerMode, reason)).subscribeOn(scheduler);
    }

    /** Fire-and-forget form of changeState: the outcome is only logged. */
    public void requestState(ConnectionState target, long triggerMode, String reason) {
        changeState(target, triggerMode, reason).subscribe(
                state -> AppLogger.debug(TAG, "state " + state + " by " + reason),
                error -> AppLogger.warn(TAG, "going " + target + " by " + reason + " failed", error));
    }

    private ConnectionState apply(ConnectionState target, long triggerMode, String reason) throws Exception {
        ConnectionState current = getState();
        AppLogger.info(TAG, "changeState " + current + " -> " + target + " trigger " + triggerMode + " by " + reason);
        if (target == ConnectionState.OFFLINE) {
            disconnect();
            return setState(ConnectionState.OFFLINE);
        }
        GroupChatSession connection = presenter.xmppConnection;
        if (current == ConnectionState.ONLINE && connection != null && connection.isAuthenticated()) {
            return current;
        }
        // a connection that is no longer logged in is dropped before a new one is made
        disconnect();
        setState(ConnectionState.CONNECTING);
        presenter.connecting.set(true);
        try {
            connect();
            setState(ConnectionState.ONLINE);
        } catch (Exception e) {
            disconnect();
            setState(ConnectionState.OFFLINE);
            throw e;
        } finally {
            presenter.connecting.set(false);
        }
        if (presenter.firstConnect.compareAndSet(true, false)) {
            listener.syncOldDataOnLogin();
        }
        return ConnectionState.ONLINE;
    }

    private void connect() throws Exception {
        SharedPreferences prefs = PreferencesProvider.getPreferences();
        String jid = JidUtils.getJid();
        String password = prefs.getString("password", null);
        if (jid == null || jid.isEmpty() || password == null) {
            throw new IllegalStateException("no account to log in with");
        }
        String domain = JidUtils.getDomain();
        String host = prefs.getString(ChatService.PREF_HOST, domain);
        int port = prefs.getInt(ChatService.PREF_PORT, ChatService.DEFAULT_PORT);
        ConnectionConfiguration config = new ConnectionConfiguration(host, port, domain);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
        GroupChatSession connection = new GroupChatSession(config);
        connection.addConnectionListener(presenter.stateListener);
        try {
            connection.connect();
            connection.login(JidUtils.parseLocalpart(jid), password, RESOURCE);
        } catch (Exception e) {
            connection.removeConnectionListener(presenter.stateListener);
            try {
                connection.disconnect();
            } catch (Exception closeError) {
                AppLogger.warn(TAG, "disconnect failed", closeError);
            }
            throw e;
        }
        presenter.xmppConnection = connection;
        registerListeners(connection);
        AppLogger.info(TAG, "logged in as " + connection.getUser() + " on " + host + ":" + port);
    }

    /** The listeners that the presenter's unregisterListeners() takes off again. */
    private void registerListeners(XMPPConnection connection) {
        connection.addPacketListener(presenter.chatManager.packetListener, null);
        connection.addPacketInterceptor(presenter.chatManager.packetInterceptor, null);
        connection.addPacketListener(presenter.smackChatListener.packetListener, null);
        presenter.presenceManager.start();
        ContextCompat.registerReceiver(presenter.context, presenter.deviceStatesReceiver,
                presenter.deviceStatesReceiver.createIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void disconnect() {
        GroupChatSession connection = presenter.xmppConnection;
        if (connection == null) {
            return;
        }
        listener.unregisterListeners();
        try {
            connection.disconnect();
        } catch (Exception e) {
            AppLogger.warn(TAG, "disconnect failed", e);
        }
        presenter.xmppConnection = null;
    }

    private ConnectionState setState(ConnectionState state) {
        presenter.connectionStates.onNext(state);
        return state;
    }
}
