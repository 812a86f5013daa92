package shared;

import android.content.Context;

import com.sysabex.entities.channel.enums.ChannelRoleType;

import common.ChannelTable;

/** The user's role in a channel, from the channel kept on this device (its ChannelTable row); NOTFOUND when none is kept. */
public final class ChannelRoles {

    private ChannelRoles() {
    }

    public static int getRole(Context context, String jid) {
        Integer role = ChannelTable.Companion.getRole(context, jid);
        return role == null ? ChannelRoleType.NOTFOUND.getRoleId() : role;
    }
}
