/*
 * Routes a followed-channel row's clicks to the adapter's callbacks, with the kind fixed for each
 * listener when it is built.
 */
package com.sysabex.channels.ui.adapter;

import android.view.View;

import com.sysabex.channels.ui.viewmodel.followedchannels.UnfollowRequested;
import com.sysabex.entities.channel.entities.FollowedChannel;

/** A followed-channel row's clicks: 0, its following button (asks to unfollow); 1, its image (the channel's id). */
final class ChannelClickListener implements View.OnClickListener {
    private final FollowedChannelsVertRecyclerViewAdapter adapter;
    private final FollowedChannel channel;
    private final int kind;

    ChannelClickListener(FollowedChannelsVertRecyclerViewAdapter adapter, FollowedChannel channel, int kind) {
        this.adapter = adapter;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 sends an UnfollowRequested with the channel's id to onFollowClick. Any other
        // kind, not only 1, sends the bare id to onChannelClick.
        if (kind == 0) adapter.onFollowClick.invoke(new UnfollowRequested(channel.getChannelId()));
        else adapter.onChannelClick.invoke(channel.getChannelId());
    }
}
