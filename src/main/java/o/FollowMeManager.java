package o;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.data.ChatProvider;

import common.FollowMeSession;
import common.FollowMeSessionStore;

import java.util.UUID;

/**
 * Puts follow-me locations in the message store as outgoing messages not sent yet, which the chat service sends once
 * online. The chat rows' follow-me requests are answered here too: the sessions are the app's follow-me sessions
 * (common.FollowMeSessionStore), the answers go out through the follow-me session manager (xmpp.smack.FollowMeManager).
 */
public final class FollowMeManager {
    public Context context;

    /** Writes the follow-me event messages of a chat. */
    public final dagger.Lazy<com.sysabex.bip.xmpp.client.MessagingPresenter> messageStore =
            () -> AppComponent.messagingPresenterProvider.get();

    /** The session of a chat, by the peer's jid. */
    public static final SessionCache sessionCache = new SessionCache();

    /** Looks up the session id of a peer's follow-me session. */
    public static final class SessionCache {
        public String lookup(String jid) {
            return getSessionId(jid);
        }
    }

    private static FollowMeSessionStore sessions() {
        return FollowMeSessionStore.getInstance(AppContextHolder.INSTANCE.getContext());
    }

    private static com.sysabex.bip.xmpp.smack.FollowMeManager sessionManager() {
        return AppComponent.followMeManagerProvider.get();
    }

    /** The id of the follow-me session with the peer, or null. */
    public static String getSessionId(String jid) {
        return sessions().getSessionIdOfJid(jid);
    }

    /** Whether the session (the peer's own when no id is given) is one of the peer's and not yet over. */
    public static boolean isSessionValid(String sessionId, String jid) {
        String id = CommonUtils.isEmpty(sessionId) ? getSessionId(jid) : sessionId;
        FollowMeSession session = id == null ? null : sessions().getSession(id);
        return session != null && jid != null && jid.equals(session.getRecipient())
                && session.getEndTime() > System.currentTimeMillis();
    }

    public static String getSessionStatus(String sessionId) {
        return sessions().getSessionStatus(sessionId);
    }

    public static void setSessionStatus(String sessionId, String status) {
        sessions().setSessionStatus(sessionId, status);
    }

    /** Tells the chat with the peer that its messages changed. */
    public static void notifyConversation(String jid) {
        AppContextHolder.INSTANCE.getContext().getContentResolver().notifyChange(ChatProvider.MESSAGES_URI, null);
    }

    /** The follow-me texts are hidden strings; no decoding is written, so a call refuses. */
    public static String decode(char key, int length, int start) {
        throw new IllegalStateException("hidden string");
    }

    /** Answers the peer's request (the response kind), and marks the request's message as answered. */
    public void respond(String sessionId, String jid, String response, String messageId) {
        sessionManager().sendFollowMeRequestResponse(sessionId, jid, response, messageId);
    }

    /** Marks the request's message as answered, so its row shows no buttons any more. */
    public void deleteMessage(String messageId) {
        sessionManager().markActionDone(messageId);
    }

    /** Ends the running session with the peer. */
    public void stopFollowing(String sessionId, String jid) {
        sessionManager().stopFollowMeSession(sessionId, jid);
    }

    public FollowMeManager(Context context) {
        this.context = context;
    }

    /** The context the next messages are written with. */
    public void prepare(Context context) {
        this.context = context;
    }

    /** An outgoing message (direction 1) waiting to be sent (status 0) to the recipient, of the given message type. */
    public void insertOfflineMessage(ContentResolver resolver, Context context, String recipient, String messageType, String body) {
        ContentValues values = new ContentValues();
        values.put("pid", UUID.randomUUID().toString());
        values.put("date", System.currentTimeMillis());
        values.put("direction", 1);
        values.put("status", 0);
        values.put("companion_jid", recipient);
        values.put("message_body", body);
        values.put("message_type", Integer.parseInt(messageType));
        resolver.insert(ChatProvider.MESSAGES_URI, values);
    }
}
