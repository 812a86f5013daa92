package o;

import android.content.Context;

import com.google.gson.Gson;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.entities.Sql.ChannelFirstMessageEntity;

/** Keeps a channel's first fetched message in the settings, under the channel's JID. */
public final class EntityStore {
    public static final String KEY_PREFIX = "channel_first_message_";

    private EntityStore() {
    }

    public static void saveEntity(Context context, ChannelFirstMessageEntity entity) {
        PreferenceHelper.getPreferences(context).edit().putString(KEY_PREFIX + entity.getJid(), new Gson().toJson(entity)).apply();
    }
}
