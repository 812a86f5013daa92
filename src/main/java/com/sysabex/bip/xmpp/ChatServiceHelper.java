/*
 * Binds to ChatService for one caller and passes the bound service on through Callback. When
 * auto-connect is set, bind() first starts the service, and onServiceConnected then calls
 * prepare() before the callback gets both the raw binder and the unwrapped service. The bound flag
 * keeps unbind() from unbinding when bind() did not bind, and chatService is cleared on unbind and
 * on disconnect, so getChatService() returns null outside a live connection.
 */
package com.sysabex.bip.xmpp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sysabex.bip.logger.AppLogger;

import unnamed.ChatService2;

/**
 * Binds a caller to ChatService and hands it the service once connected. With auto-connect set,
 * bind() also starts the service and asks it to connect, so the caller can wait for ONLINE.
 */
public class ChatServiceHelper implements ServiceConnection {

    private static final String TAG = "ChatServiceHelper";

    public interface Callback extends ServiceConnection {
        void onServiceConnected(ChatServiceHelper chatServiceHelper, ChatService2 chatService);
    }

    private final Context context;
    private final Callback callback;
    private ChatService chatService;
    private boolean autoConnect;
    private boolean bound;

    public ChatServiceHelper(Context context, Callback callback) {
        // The application context outlives an activity, so the binding does not keep the caller's
        // context; the caller's own context is used only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = callback;
    }

    public ChatService getChatService() {
        return chatService;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public void bind() {
        if (autoConnect) {
            startChatService(context, TAG);
        }
        // bindService returns false when binding fails; bound then stays false and unbind() skips
        // unbindService.
        bound = context.bindService(new Intent(context, ChatService.class), this, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        if (bound) {
            bound = false;
            context.unbindService(this);
        }
        chatService = null;
    }

    /** Starts the service, which connects on start; tag names the caller in the log. */
    public void startChatService(Context context, String tag) {
        AppLogger.debug(TAG, "startChatService from " + tag);
        context.startService(new Intent(context, ChatService.class));
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        chatService = ((ChatService.XMPPBinder) service).getService();
        if (autoConnect) {
            chatService.prepare();
        }
        if (callback != null) {
            callback.onServiceConnected(name, service);
            callback.onServiceConnected(this, chatService);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        chatService = null;
        if (callback != null) {
            callback.onServiceDisconnected(name);
        }
    }
}
