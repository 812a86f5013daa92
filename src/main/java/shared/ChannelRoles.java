package shared;

import android.content.Context;

import com.sysabex.entities.channel.enums.ChannelRoleType;

import common.ChannelTable;

/** The user's role in a channel, from the channel kept on this device (its ChannelTable row); NOTFOUND when none is kept. */
public final class ChannelRoles {

    private ChannelRoles() {
    }

    public static int getRole(Context context, String jid) {
        com.sysabex.entities.Sql.ChannelEntity channel = ChannelTable.getChannel(context, jid);
        return channel == null ? ChannelRoleType.NOTFOUND.getRoleId() : channel.getRole();
    }
}
