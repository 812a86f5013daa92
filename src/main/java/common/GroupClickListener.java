package common;

import android.view.View;

import com.sysabex.bip.ui.adapters.InvolvedGroupsListAdapter;

/** A tap on a group row of the involved-groups list opens that group's chat. */
public final class GroupClickListener implements View.OnClickListener {
    private final InvolvedGroupsListAdapter adapter;
    private final String chatId;
    private final int type;

    public GroupClickListener(InvolvedGroupsListAdapter adapter, String chatId, int type) {
        this.adapter = adapter;
        this.chatId = chatId;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        InvolvedGroupsListAdapter.startGroupChat(adapter, chatId, type);
    }
}
