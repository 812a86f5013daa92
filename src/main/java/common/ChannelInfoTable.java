package common;

import android.content.Context;

import com.sysabex.entities.channel.response.ChannelInfoResponseModel;

/** The channels' infos, kept by ChannelStore (the settings, as JSON under "channel_info_" and the id). */
public final class ChannelInfoTable {
    public static final Companion Companion = new Companion();

    private ChannelInfoTable() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void saveChannelInfo(Context context, ChannelInfoResponseModel info) {
            ChannelStore.saveChannelInfo(context, info);
        }
    }
}
