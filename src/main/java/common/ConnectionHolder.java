package common;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.sysabex.bip.logger.AppLogger;

import org.jivesoftware.smack.XMPPConnection;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.PreferencesProvider;

/**
 * The XMPP connection an XmppConnectionManager works on: the connection itself, whether it is connected and
 * logged in, the stored account it logs in with, and its reconnects.
 */
public class ConnectionHolder {

    private static final String TAG = "ConnectionHolder";

    public XMPPConnection connection;
    public final AtomicBoolean connectedFlag = new AtomicBoolean();
    public final AtomicBoolean loggedInFlag = new AtomicBoolean();
    public final Settings settings = new Settings();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The stored account's password and resource (as the app's login reads them). */
    public static class Account {
        private final String password;
        private final String resource;

        Account(String password, String resource) {
            this.password = password;
            this.resource = resource;
        }

        public String getPassword() {
            return password;
        }

        public String getResource() {
            return resource;
        }
    }

    public static class Settings {
        public Account getAccount() {
            SharedPreferences prefs = PreferencesProvider.getPreferences();
            return new Account(prefs.getString("password", null), prefs.getString("account_resource", "BipMobileClient"));
        }
    }

    /** Drops the current connection. */
    public void release() {
        XMPPConnection current = connection;
        connection = null;
        connectedFlag.set(false);
        loggedInFlag.set(false);
        if (current != null && current.isConnected()) {
            try {
                current.disconnect();
            } catch (Exception e) {
                AppLogger.warn(TAG, "disconnect failed", e);
            }
        }
    }

    /** Connects the held connection again (off the main thread). */
    public void reconnect() {
        XMPPConnection current = connection;
        if (current == null || current.isConnected()) {
            return;
        }
        new Thread(() -> {
            try {
                current.connect();
                connectedFlag.set(current.isConnected());
            } catch (Exception e) {
                AppLogger.warn(TAG, "reconnect failed", e);
            }
        }, "XmppReconnect").start();
    }

    public void scheduleReconnect(long delayMillis, String reason) {
        AppLogger.info(TAG, "reconnect in " + delayMillis + " ms: " + reason);
        handler.postDelayed(this::reconnect, delayMillis);
    }
}
