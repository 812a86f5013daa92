package common;

import android.content.Context;

import com.google.gson.Gson;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.entities.channel.response.ChannelInfoResponseModel;

/** The channels' infos, kept where ChannelStore keeps them: the settings, as JSON under "channel_info_" and the id. */
public final class ChannelInfoTable {
    public static final Companion Companion = new Companion();

    private ChannelInfoTable() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void saveChannelInfo(Context context, ChannelInfoResponseModel info) {
            PreferenceHelper.getPreferences(context).edit()
                    .putString("channel_info_" + info.getId(), new Gson().toJson(info)).apply();
        }
    }
}
