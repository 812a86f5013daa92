package com.sysabex.bip.ui.main.conversation.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;

/**
 * The views of a conversation list screen: the list and the empty view (title, hint, icon) shown
 * while the list has no rows.
 */
public class ConversationViewHolder {
    public final View root;
    public final RecyclerView recyclerView;
    public final View emptyView;
    public final TextView titleView;
    public final TextView hintView;
    public final ImageView iconView;

    public ConversationViewHolder(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.rw_conversation_list);
        emptyView = root.findViewById(R.id.conversationsEmptyView);
        titleView = root.findViewById(R.id.tv_empty_title);
        hintView = root.findViewById(R.id.tv_empty_desc);
        iconView = root.findViewById(R.id.iv_empty_icon);
    }

    /** The empty view's hint text and icon. */
    public void setEmptyState(int hintRes, int iconRes) {
        hintView.setText(hintRes);
        iconView.setImageResource(iconRes);
    }

    /** Shows the empty view instead of the list when there are no rows. */
    public void showEmpty(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
