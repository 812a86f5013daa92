package o;

import android.content.Context;

/** One stored setting value per chat (preference file "conversation_settings", key: the chat's jid). */
public final class ConversationSettings {
    public static final String PREFERENCES = "conversation_settings";

    private ConversationSettings() {
    }

    public static void update(Context context, String jid, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(jid, value).apply();
    }
}
