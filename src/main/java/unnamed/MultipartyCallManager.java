package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.core.app.NotificationManagerCompat;

/**
 * Keeps the group (multiparty) call the app is in: its group JID while one runs, and, while the group call screen
 * (voip/multiparty/MultipartyCallActivity) is connected, its video session, own stream and the others' streams.
 * Nothing in the tree starts a group call (the screen is reached by its own intent only).
 */
public final class MultipartyCallManager {

    private static final MultipartyCallManager INSTANCE = new MultipartyCallManager();
    /** Id of the notification that tells of a group call (the hash of its name, fixed across runs). */
    private static final int MULTIPARTY_NOTIFICATION_ID = "MULTIPARTYCALL".hashCode();

    private static java.lang.ref.WeakReference<android.app.Activity> attachedScreen;
    /** The group of the call in progress (null: none). */
    private volatile String activeCallJid;
    /** The user's microphone is off in the group call. */
    private volatile boolean muted;

    /** The group call screen went to the background while it published (its stream is paused). */
    public static boolean publisherPaused;
    /** The session dropped while the network was up: the screen is to connect again. */
    public static boolean reconnectPending;

    private static final String PREF_API_KEY = "multiparty_api_key";
    private static final String PREF_DONT_ASK = "multiparty_disconnect_dont_ask";
    private static final String PREF_SAVED_CALL = "multiparty_saved_call";
    private static final String PREF_CALL_START = "multiparty_call_start_";

    private com.opentok.android.Publisher publisher;
    private com.opentok.android.Session session;
    private java.util.List<ParticipantSubscriber> subscribers;

    private MultipartyCallManager() {
    }

    private static android.content.SharedPreferences preferences(Context context) {
        return com.sysabex.biputil.PreferenceHelper.getPreferences(context);
    }

    /** The video service's key for the app (the setting multiparty_api_key). */
    public static String getApiKey(Context context) {
        return preferences(context).getString(PREF_API_KEY, null);
    }

    /** The call runs again (back in front or reconnected): no reconnection is pending any more. */
    public static void onCallResumed() {
        reconnectPending = false;
    }

    /** The screen the call runs in (the one the call's dialogs go over). */
    public void setActiveContext(Context context) {
        if (context instanceof android.app.Activity) attach((android.app.Activity) context);
    }

    /** The user joined the group's call: it is the call in progress, the user is in it, and its start is kept. */
    public void registerCall(Context context, String groupJid, String myJid) {
        activeCallJid = groupJid;
        preferences(context).edit().putLong(PREF_CALL_START + groupJid,
                DateFormatHelper.getInstance(context).getElapsedSeconds(System.currentTimeMillis())).apply();
        logParticipantEvent(context, groupJid, myJid, com.sysabex.entities.Sql.MultipartyCallParticipantEntity.EventType.START.name(),
                System.currentTimeMillis());
    }

    public void setPublisher(com.opentok.android.Publisher publisher) {
        this.publisher = publisher;
    }

    public void setSession(com.opentok.android.Session session) {
        this.session = session;
    }

    public void setSubscribers(java.util.List<ParticipantSubscriber> subscribers) {
        this.subscribers = subscribers;
    }

    public void setGroupJid(String groupJid) {
        activeCallJid = groupJid;
    }

    /** The name the user's stream goes out with: the number's contact name, else the number. */
    public static String getDisplayName(String msisdn) {
        String jid = com.sysabex.bip.voip.call.CallManager.getJidFromMsisdn(msisdn);
        try (Cursor cursor = com.sysabex.bip.data.BipDatabaseHelper.getInstance(com.sysabex.bip.AppContextHolder.getContext())
                .getReadableDatabase().query("SELECT alias FROM contacts WHERE jid = ?", new Object[]{String.valueOf(jid)})) {
            if (cursor.moveToFirst() && !android.text.TextUtils.isEmpty(cursor.getString(0))) return cursor.getString(0);
        }
        return msisdn;
    }

    /** The number in a stream's name (its digits, with a leading +); null when it has none. */
    public static String extractMsisdn(String streamName) {
        if (streamName == null) return null;
        String digits = streamName.replaceAll("[^+0-9]", "");
        return digits.isEmpty() ? null : digits;
    }

    /** The group-call notification of this group is showing. */
    public static boolean hasActiveNotification(Context context, String groupJid) {
        android.app.NotificationManager manager = context.getSystemService(android.app.NotificationManager.class);
        if (manager == null) return false;
        for (android.service.notification.StatusBarNotification notification : manager.getActiveNotifications()) {
            if (notification.getId() == MULTIPARTY_NOTIFICATION_ID) return true;
        }
        return false;
    }

    /** The call dropped with the network down: its group is kept so that it can be joined again. */
    public void saveCallState(Context context) {
        if (activeCallJid != null) preferences(context).edit().putString(PREF_SAVED_CALL, activeCallJid).apply();
    }

    /** The session ended: no call runs, and its session and streams are let go. */
    public void clearCallState() {
        activeCallJid = null;
        publisher = null;
        session = null;
        subscribers = null;
    }

    /** A participant joined or left (event START or leave): their row in the group's participants follows it. */
    public void logParticipantEvent(Context context, String groupJid, String participantJid, String event, long time) {
        androidx.sqlite.db.SupportSQLiteDatabase db = com.sysabex.bip.data.BipDatabaseHelper.getInstance(context).getWritableDatabase();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("status", event.toUpperCase(java.util.Locale.ROOT));
        if (db.update(ContentUris.Participants.TABLE_NAME, android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values,
                "group_jid = ? AND user_jid = ?", new Object[]{groupJid, participantJid}) == 0) {
            values.put("group_jid", groupJid);
            values.put("user_jid", participantJid);
            db.insert(ContentUris.Participants.TABLE_NAME, android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values);
        }
        context.getContentResolver().notifyChange(ContentUris.Participants.CONTENT_URI, null);
    }

    /** Someone left the call: the call sound tells the user (when the call's audio is not taken). */
    public void onParticipantLeft() {
        com.sysabex.bip.utils.SoundUtils.play(com.sysabex.bip.AppContextHolder.getContext(),
                com.sysabex.bip.utils.SoundUtils.PlaySoundType.MULTIPARTY_CALL_START);
    }

    /** The participant's contact row (alias, nickname), or an empty cursor. */
    public Cursor getParticipantCursor(Context context, String groupJid, String participantJid) {
        return com.sysabex.bip.data.BipDatabaseHelper.getInstance(context).getReadableDatabase().query(
                "SELECT alias, nickname FROM contacts WHERE jid = ?", new Object[]{String.valueOf(participantJid)});
    }

    /** The messages not read yet in all chats (the badge on the call screen). */
    public int getUnreadMessageCount(Context context) {
        try (Cursor cursor = com.sysabex.bip.data.BipDatabaseHelper.getInstance(context).getReadableDatabase().query(
                "SELECT COALESCE(SUM(unread_msg_count), 0) FROM conversations", new Object[0])) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** The user chose not to be asked before a badge tap leaves the call. */
    public boolean shouldDisconnectOnBadgeClick(Context context) {
        return preferences(context).getBoolean(PREF_DONT_ASK, false);
    }

    public void setDontAskAgain(Context context, boolean dontAsk) {
        preferences(context).edit().putBoolean(PREF_DONT_ASK, dontAsk).apply();
    }

    /** Ends the call: the session is left and the call screen closes. */
    public void stopCall(Context context) {
        if (session != null) session.disconnect();
        leaveCall(context);
    }

    /** The renew reminder's OK: the group call's notification (the way back into the call) is shown once more. */
    public static void sendCallEvent(Context context, String groupJid, String myJid) {
        new com.sysabex.bip.push.LocalNotificationHandler().buildCurrentMultipartyCallNotification(context, groupJid);
    }

    /** When the group's call started for this device (ms since boot, DateFormatHelper.getElapsedSeconds); 0 when unknown. */
    static long getCallStart(Context context, String groupJid) {
        return preferences(context).getLong(PREF_CALL_START + groupJid, 0);
    }

    public static MultipartyCallManager getInstance() {
        return INSTANCE;
    }

    public String getActiveCallJid() {
        return activeCallJid;
    }

    public boolean isCallInProgress() {
        return activeCallJid != null;
    }

    /** The group call's screen is to be shown instead of another one: while a group call runs. */
    public boolean shouldShowMultiparty(Context context) {
        return isCallInProgress();
    }

    /** The user goes from the group call to its chat (nothing to hand over while no call runs). */
    public void startMultipartyChat(Context context) {
    }

    public boolean isMuted() {
        return muted;
    }

    /** Turns the user's microphone off or back on; the call screen hears it (MULTIPARTY_MUTE_EVENT_ACTION). */
    public void toggleMute(Context context) {
        muted = !muted;
        context.sendBroadcast(new Intent("MULTIPARTY_MUTE_EVENT_ACTION").setPackage(context.getPackageName()));
    }

    /** The user leaves the group call: no call is in progress any more, and the call screen closes (MULTIPARTY_LEAVE_EVENT_ACTION). */
    public void leaveCall(Context context) {
        activeCallJid = null;
        context.sendBroadcast(new Intent("MULTIPARTY_LEAVE_EVENT_ACTION").setPackage(context.getPackageName()));
    }

    /** The call-log row (call_history _id) of the group's latest call; -1 when the group has none. */
    public long getCallId(Context context, String groupJid) {
        try (Cursor cursor = com.sysabex.bip.data.BipDatabaseHelper.getInstance(context).getReadableDatabase().query(
                "SELECT _id FROM call_history WHERE history_jid = ? ORDER BY date DESC LIMIT 1", new Object[]{String.valueOf(groupJid)})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    /** A call of this group runs: one of its participants is in it (status START in multiparty_participants). */
    public static boolean isCallActive(Context context, String groupJid) {
        try (Cursor cursor = com.sysabex.bip.data.BipDatabaseHelper.getInstance(context).getReadableDatabase().query(
                "SELECT 1 FROM " + ContentUris.Participants.TABLE_NAME + " WHERE group_jid = ? AND status = ? LIMIT 1",
                new Object[]{String.valueOf(groupJid), com.sysabex.entities.Sql.MultipartyCallParticipantEntity.EventType.START.name()})) {
            return cursor.moveToFirst();
        }
    }

    /** The group-call screen in front (the one the user sees). */
    public static void attach(android.app.Activity activity) {
        attachedScreen = new java.lang.ref.WeakReference<>(activity);
    }

    /** Takes the group-call notification down (the user answered it on the screen). */
    public void clearNotification(Context context) {
        dismissMultipartyNotification(context);
    }

    /** Removes the group-call notification. */
    public static void dismissMultipartyNotification(Context context) {
        NotificationManagerCompat.from(context).cancel(MULTIPARTY_NOTIFICATION_ID);
    }
}
