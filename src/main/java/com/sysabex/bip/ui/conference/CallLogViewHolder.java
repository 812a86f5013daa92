package com.sysabex.bip.ui.conference;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

/** A participant row of a conference call's info: avatar (dimmed when blocked), name, voice and video call buttons. */
public class CallLogViewHolder extends BipThemeRecyclerViewHolder {
    public final ImageView avatarView;
    public final View blockedIcon;
    public final TextView aliasView;
    public final View audioCallButton;
    public final View videoCallButton;

    public CallLogViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.ivAvatar);
        blockedIcon = itemView.findViewById(R.id.ivBlocked);
        aliasView = itemView.findViewById(R.id.tvAlias);
        audioCallButton = itemView.findViewById(R.id.ivAudioCall);
        videoCallButton = itemView.findViewById(R.id.ivVideoCall);
    }
}
