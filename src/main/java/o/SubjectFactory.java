/*
 * Tests reachability by opening a TCP socket to the stored XMPP host and port inside a Single, so
 * the connect runs only on subscribe.
 */
package o;

import android.content.SharedPreferences;

import com.sysabex.bip.xmpp.ChatService;
import com.sysabex.data.util.JidUtils;

import java.net.InetSocketAddress;
import java.net.Socket;

import io.reactivex.Single;

import unnamed.PreferencesProvider;

/** The XMPP info overlay's reachability check: whether the XMPP server's port answers (settings xmpp_host / xmpp_port). */
public final class SubjectFactory {

    private SubjectFactory() {
    }

    public static Single<Boolean> create() {
        return Single.fromCallable(() -> {
            SharedPreferences prefs = PreferencesProvider.getPreferences();
            String host = prefs.getString(ChatService.PREF_HOST, JidUtils.getDomain());
            int port = prefs.getInt(ChatService.PREF_PORT, ChatService.DEFAULT_PORT);
            // Closing at once keeps no connection open.
            try (Socket socket = new Socket()) {
                // Waits 3000 ms at most; a refusal or timeout throws, so the Single errors rather
                // than emitting false.
                socket.connect(new InetSocketAddress(host, port), 3000);
                return Boolean.TRUE;
            }
        });
    }
}
