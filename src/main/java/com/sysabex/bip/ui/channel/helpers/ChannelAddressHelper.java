package com.sysabex.bip.ui.channel.helpers;

import android.app.Activity;
import android.net.Uri;

import com.sysabex.data.AppAuth;

import common.ChannelService;
import io.reactivex.Observable;

/** Channel links: which links join a channel, and the join itself. */
public final class ChannelAddressHelper {
    private ChannelAddressHelper() {
    }

    /** A join link: a channel host or a "channel" path (https://…/channel/CODE, bip://channel/CODE). */
    public static boolean isChannelJoinLink(Uri uri) {
        String host = uri.getHost();
        return (host != null && host.startsWith("channel")) || (uri.getPath() != null && uri.getPath().startsWith("/channel"));
    }

    public static Observable<Object> joinChannel(Activity activity, String addressWithCode, ChannelService service,
                                                 Object activityHelper, AppAuth auth) {
        return service.joinWithCode(addressWithCode, auth == null ? null : auth.token);
    }
}
