package com.sysabex.bip.xmpp;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;

import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.util.ConnectionState;
import com.sysabex.data.util.JidUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.StringUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ChatService2;
import unnamed.PreferencesProvider;

/**
 * The XMPP service: while the app's messaging presenter is logged in it works through the presenter's
 * connection; otherwise it holds a connection to the messaging server and logs in with
 * the account stored at registration ("account_jabberID", "password", "account_resource").
 * The server address is a setting: "xmpp_host" (default: the domain of the own JID) and
 * "xmpp_port" (default 5222). Connecting, logging in and sending run in order on one worker
 * thread, so a send made right after bind waits for the login.
 * Every text sent or received is a row of ChatProvider's messages: a send is stored first with
 * status 0 and marked 1 once it went out; rows still at 0 go out at the next login.
 */
public class ChatService extends Service implements ChatService2 {

    private static final String TAG = "ChatService";

    /** Intent extra: started by a push to fetch what the server holds for us. */
    public static final String ACTION_PUSH_FETCH = "ACTION_PUSH_FETCH";

    public static final String PREF_HOST = "xmpp_host";
    public static final String PREF_PORT = "xmpp_port";
    public static final int DEFAULT_PORT = 5222;

    private static volatile XMPPTCPConnection connection;
    private static volatile ConnectionState state = ConnectionState.OFFLINE;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final XMPPBinder binder = new XMPPBinder();

    public class XMPPBinder extends Binder {
        public ChatService getService() {
            return ChatService.this;
        }
    }

    /** True while a connection (this service's or the presenter's) is up and logged in. */
    public static boolean isConnected() {
        XMPPTCPConnection c = connection;
        return c != null && c.isConnected() && c.isAuthenticated() || presenterConnection() != null;
    }

    /** The screen watch (ChatServiceHandler), on the app's unbind manager. */
    private ChatServiceHandler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new ChatServiceHandler(this, (XmppUnbindManagerImpl) ((com.sysabex.bip.BipApplication) getApplication())
                .component().getUnbindManagerProvider().get());
        handler.handleOnCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean pushFetch = intent != null && intent.getBooleanExtra(ACTION_PUSH_FETCH, false);
        AppLogger.debug(TAG, "onStartCommand pushFetch=" + pushFetch);
        connectAsync(pushFetch);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.handleOnDestroy();
        }
        disconnect("service destroyed");
        worker.shutdown();
        super.onDestroy();
    }

    private static com.sysabex.bip.xmpp.client.MessagingPresenter presenter() {
        return (com.sysabex.bip.xmpp.client.MessagingPresenter) com.sysabex.bip.BipApplication.getInstance().messagingPresenter.get();
    }

    /**
     * The app's messaging presenter's session while it is logged in. It logs in with the same account and
     * resource, so a second login here would push it off: then this service sends through it (and the
     * presenter stores what arrives). A presenter not made yet is not made here (making one starts its login).
     */
    private static XMPPTCPConnection presenterConnection() {
        com.sysabex.bip.BipApplication app = com.sysabex.bip.BipApplication.getInstance();
        if (!((common.ApplicationComponentImpl) app.getApplicationComponent()).made("messagingPresenter")) {
            return null;
        }
        com.sysabex.bip.xmpp.client.MessagingPresenter presenter = presenter();
        return com.sysabex.bip.xmpp.client.smack.MessageManager.isConnected(presenter) ? presenter.xmppConnection : null;
    }

    /** Asks the group (or broadcast list) for its settings and members, through the app's messaging presenter. */
    public void requestGroupParticipants(String groupJid) {
        com.sysabex.bip.xmpp.client.MessagingPresenter presenter = presenter();
        presenter.groupChatManager.syncGroup(this, groupJid, true)
                .subscribe(answer -> AppLogger.info(TAG, "participants of " + groupJid + ": " + answer),
                        error -> AppLogger.error(TAG, "participants of " + groupJid, (Throwable) error));
    }

    @Override
    public void prepare() {
        connectAsync(false);
    }

    @Override
    public void sendMessage(final String to, final String body, String repliedMessageId, final String attachmentPath,
                            int contentType, final int isGroup, int isSecret) {
        connectAsync(false);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Message message = new Message(to, isGroup == 1 ? Message.Type.groupchat : Message.Type.chat);
                message.setBody(body);
                ContentValues values = new ContentValues();
                // a group row: the chat is group_jid, the sender (us) companion_jid
                values.put("group_jid", isGroup == 1 ? to : null);
                values.put("companion_jid", isGroup == 1 ? JidUtils.getJid() : to);
                values.put("pid", message.getPacketID());
                values.put("message_body", body);
                values.put("message_type", contentType);
                // The media file a media message carries (a forwarded photo's), as the shared-media lists read it.
                values.put("extra_a", attachmentPath);
                values.put("direction", 1);
                values.put("status", 0);
                values.put("date", System.currentTimeMillis());
                getContentResolver().insert(ChatProvider.MESSAGES_URI, values);
                XMPPTCPConnection c = presenterConnection();
                if (c == null) {
                    c = connection;
                }
                if (c == null || !c.isAuthenticated()) {
                    AppLogger.warn(TAG, "sendMessage: not logged in, message to " + to + " kept for later");
                    return;
                }
                send(c, message);
            }
        });
    }

    /**
     * Fetches a contact's card (vcard-temp) from the server and keeps its nickname on the contact's row, as the
     * member and delivery state lists ask for a user whose card is not fetched yet. The second argument's meaning is
     * not in the tree; it is not read.
     */
    public void a(final String jid, int unused) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                XMPPTCPConnection c = presenterConnection();
                if (c == null) {
                    c = connection;
                }
                if (c == null || !c.isAuthenticated()) {
                    AppLogger.warn(TAG, "vCard of " + jid + ": not logged in");
                    return;
                }
                try {
                    org.jivesoftware.smackx.vcardtemp.packet.VCard card = new org.jivesoftware.smackx.vcardtemp.packet.VCard();
                    card.load(c, jid);
                    ContentValues values = new ContentValues();
                    values.put("nickname", card.getNickName());
                    com.sysabex.bip.data.BipDatabaseHelper.getInstance(ChatService.this).getWritableDatabase()
                            .update("contacts", android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values, "jid = ?", new Object[]{jid});
                } catch (Exception e) {
                    AppLogger.error(TAG, "vCard of " + jid, e);
                }
            }
        });
    }

    /**
     * Answers a poll in a chat (to, or the group groupJid) with the chosen option: pollType is the poll's kind (e.g.
     * consent-payment), answerKind how it was answered. No poll answer's wire form is in this tree, so the answer
     * goes as a message of the given content type whose body is that JSON (poll, option, kind).
     */
    public void sendPoll(String to, String groupJid, String pollType, String optionId, int contentType, int answerKind) {
        com.google.gson.JsonObject answer = new com.google.gson.JsonObject();
        answer.addProperty("poll", pollType);
        answer.addProperty("option", optionId);
        answer.addProperty("kind", answerKind);
        sendMessage(groupJid != null ? groupJid : to, answer.toString(), null, null, contentType, groupJid != null ? 1 : 0, 0);
    }

    /** Sends and marks the stored row sent. */
    private void send(XMPPTCPConnection c, Message message) {
        try {
            c.sendPacket(message);
        } catch (Exception e) {
            AppLogger.error(TAG, "send failed", e);
            return;
        }
        ContentValues sent = new ContentValues();
        sent.put("status", 1);
        getContentResolver().update(ChatProvider.MESSAGES_URI, sent, "pid = ?", new String[]{message.getPacketID()});
    }

    /** Sends the rows that were stored while we could not send. */
    private void sendPending(XMPPTCPConnection c) {
        Cursor cursor = getContentResolver().query(ChatProvider.MESSAGES_URI,
                new String[]{"COALESCE(group_jid, companion_jid)", "pid", "message_body"}, "direction = 1 AND status = 0", null, "_id");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String jid = cursor.getString(0);
                Message message = new Message(jid, jid.contains("_g_") ? Message.Type.groupchat : Message.Type.chat);
                message.setPacketID(cursor.getString(1));
                message.setBody(cursor.getString(2));
                send(c, message);
            }
        } finally {
            cursor.close();
        }
    }

    /** Stores a received text. */
    private void store(Message message) {
        ContentValues values = new ContentValues();
        // a group message: the chat is the room (group_jid), the sender its member (the nick is the member's number)
        boolean group = message.getType() == Message.Type.groupchat;
        values.put("group_jid", group ? StringUtils.parseBareAddress(message.getFrom()) : null);
        values.put("companion_jid", group ? JidUtils.toJid(StringUtils.parseResource(message.getFrom()))
                : StringUtils.parseBareAddress(message.getFrom()));
        values.put("pid", message.getPacketID());
        values.put("message_body", message.getBody());
        values.put("direction", 0);
        values.put("date", System.currentTimeMillis());
        getContentResolver().insert(ChatProvider.MESSAGES_URI, values);
    }

    @Override
    public boolean isAuthenticated() {
        XMPPTCPConnection c = connection;
        return c != null && c.isAuthenticated() || presenterConnection() != null;
    }

    @Override
    public ConnectionState getConnectionState() {
        return state;
    }

    /** Closes the connection; reason is logged. */
    public void disconnect(final String reason) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                XMPPTCPConnection c = connection;
                connection = null;
                if (c != null) {
                    AppLogger.debug(TAG, "disconnect: " + reason);
                    state = ConnectionState.DISCONNECTING;
                    try {
                        c.disconnect();
                    } catch (Exception e) {
                        AppLogger.warn(TAG, "disconnect failed", e);
                    }
                }
                state = ConnectionState.DISCONNECTED;
            }
        });
    }

    /** The first sync after registration: logs in (or takes the presenter's session) and sends what waits; returns when done. */
    public void performInitialSync() throws Exception {
        connectAsync(false);
        worker.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
    }

    private void connectAsync(final boolean pushFetch) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                XMPPTCPConnection shared = presenterConnection();
                if (shared != null) {
                    sendPending(shared);
                    state = pushFetch ? ConnectionState.PUSH_FETCH : ConnectionState.ONLINE;
                    fetched(pushFetch);
                    return;
                }
                if (isConnected()) {
                    return;
                }
                XMPPTCPConnection old = connection;
                if (old != null) {
                    connection = null;
                    try {
                        old.disconnect();
                    } catch (Exception e) {
                        AppLogger.warn(TAG, "disconnect of the old connection failed", e);
                    }
                }
                connect(pushFetch);
            }
        });
    }

    /** A push fetch is logged in: the server hands over what it held, so the "New messages" notification goes. */
    private void fetched(boolean pushFetch) {
        if (pushFetch) {
            com.sysabex.bip.push.OfflineMessageHandler.cancelUnreceivedMessagesNotification(this);
        }
    }

    private void connect(boolean pushFetch) {
        SharedPreferences prefs = PreferencesProvider.getPreferences();
        String jid = JidUtils.getJid();
        String password = prefs.getString("password", null);
        if (jid == null || jid.isEmpty() || password == null) {
            AppLogger.info(TAG, "connect: no account yet");
            state = ConnectionState.OFFLINE;
            return;
        }
        String domain = JidUtils.getDomain();
        String host = prefs.getString(PREF_HOST, domain);
        int port = prefs.getInt(PREF_PORT, DEFAULT_PORT);
        String resource = prefs.getString("account_resource", "BipMobileClient");

        ConnectionConfiguration config = new ConnectionConfiguration(host, port, domain);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
        XMPPTCPConnection c = new XMPPTCPConnection(config);
        c.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                Message message = (Message) packet;
                if (message.getBody() != null && message.getType() != Message.Type.error) {
                    store(message);
                }
            }
        }, new PacketTypeFilter(Message.class));
        c.addConnectionListener(new StateListener());
        state = ConnectionState.CONNECTING;
        try {
            c.connect();
            c.login(JidUtils.parseLocalpart(jid), password, resource);
            connection = c;
            sendPending(c);
            // Logging in sends the available presence, after which the server hands over what it
            // held while we were offline.
            state = pushFetch ? ConnectionState.PUSH_FETCH : ConnectionState.ONLINE;
            fetched(pushFetch);
            AppLogger.info(TAG, "logged in as " + c.getUser() + " on " + host + ":" + port);
        } catch (Exception e) {
            AppLogger.error(TAG, "connect to " + host + ":" + port + " failed", e);
            try {
                c.disconnect();
            } catch (Exception ignored) {
                // already closed
            }
            state = ConnectionState.DISCONNECTED;
        }
    }

    /**
     * Keeps the state in step with the connection: a drop leaves ONLINE (Smack's reconnection
     * manager then retries), a reconnect logs in again and sends what waited meanwhile.
     */
    private class StateListener implements ConnectionListener {
        @Override
        public void connected(XMPPConnection c) {
        }

        @Override
        public void authenticated(XMPPConnection c) {
        }

        @Override
        public void connectionClosed() {
            state = ConnectionState.DISCONNECTED;
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            AppLogger.warn(TAG, "connection lost", e);
            state = ConnectionState.RECONNECT_DELAYED;
        }

        @Override
        public void reconnectingIn(int seconds) {
            state = ConnectionState.RECONNECT_DELAYED;
        }

        @Override
        public void reconnectionSuccessful() {
            state = ConnectionState.ONLINE;
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    XMPPTCPConnection c = connection;
                    if (c != null && c.isAuthenticated()) {
                        sendPending(c);
                    }
                }
            });
        }

        @Override
        public void reconnectionFailed(Exception e) {
            state = ConnectionState.RECONNECT_DELAYED;
        }
    }
}
