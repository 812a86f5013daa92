package com.sysabex.bip.ui.chat;

import android.content.Intent;
import android.os.Bundle;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.broadcastlist.BroadcastListInfoActivity;
import com.sysabex.bip.ui.groupchat.GroupInfoActivity;
import com.sysabex.data.util.JidUtils;

/**
 * A group or broadcast chat: the same screen, its messages stamped with the group's JID. In a group, tapping the
 * title opens the group's info (a broadcast list's: the list's info).
 */
public class GroupChatActivity extends OneToOneChatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (JidUtils.isGroupJid(jid) || JidUtils.isBroadcast(jid)) {
            Class<?> info = JidUtils.isGroupJid(jid) ? GroupInfoActivity.class : BroadcastListInfoActivity.class;
            findViewById(R.id.chat_title).setOnClickListener(v -> startActivity(
                    new Intent(this, info).putExtra("EXTRA_GROUP_JID", jid)));
        }
    }
}
