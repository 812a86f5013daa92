package o;

import unnamed.CallAudioSettings;

/** Whether the audio is taken (a call holds it), so no call can be offered now. */
public final class AudioCapability {

    private AudioCapability() {
    }

    /** The stored text of the message [messageId] (a system line of a chat row), or "" when there is none. */
    public static String describe(android.content.Context context, String messageId) {
        try (android.database.Cursor cursor = com.sysabex.bip.data.BipDatabaseHelper.getInstance(context).getReadableDatabase()
                .query("SELECT message_body FROM messages WHERE pid = ?", new Object[]{messageId})) {
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        }
    }

    public static boolean isBusy() {
        return CallAudioSettings.getInstance().isEnabled();
    }
}
