package shared;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.entities.Sql.ChannelEntity;
import com.sysabex.entities.channel.enums.ChannelRoleType;

/** The user's role in a channel, from the channel kept on this device (ChannelStore's record); NOTFOUND when none is kept. */
public final class ChannelRoles {

    private ChannelRoles() {
    }

    public static int getRole(Context context, String jid) {
        String json = PreferenceHelper.getPreferences(context).getString("channel_info_" + jid, null);
        if (TextUtils.isEmpty(json)) {
            return ChannelRoleType.NOTFOUND.getRoleId();
        }
        ChannelEntity channel = new Gson().fromJson(json, ChannelEntity.class);
        return channel == null ? ChannelRoleType.NOTFOUND.getRoleId() : channel.getRole();
    }
}
