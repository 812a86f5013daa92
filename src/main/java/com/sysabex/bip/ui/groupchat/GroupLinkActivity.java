package com.sysabex.bip.ui.groupchat;

import android.os.Bundle;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

/**
 * A group's link (opened from group info with GroupLinkActivity_GROUP_JID): the XMPP join address of its room
 * (RFC 5122 / XEP-0147 "join" query), selectable so it can be copied and shared.
 */
public class GroupLinkActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.group_link_title);
        TextView link = new TextView(this);
        int padding = getResources().getDimensionPixelOffset(R.dimen.default_icon_size);
        link.setPadding(padding, padding, padding, padding);
        link.setTextIsSelectable(true);
        link.setText("xmpp:" + getIntent().getStringExtra("GroupLinkActivity_GROUP_JID") + "?join");
        setContentView(link);
    }
}
