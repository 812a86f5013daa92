/*
 * Channels variant of the chats list. It reuses ChatsFragment and changes only the layout, the
 * list type id, the empty-state text and icon, and the query filter, which keeps only
 * channel-context conversations.
 */
package com.sysabex.bip.ui.main.conversation;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.main.conversation.base.ConversationViewHolder;
import com.sysabex.biputil.strings.StringUtils;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.entities.sql.MessageContext;

@StabilityInferred(parameters = 1)
public final class ChannelsFragment extends ChatsFragment {
    @Override
    public final void showEmptyView(@NonNull ConversationViewHolder holder) {
        // The empty title is the conversations_or_calls_empty_view_title format, filled with the
        // postfix_7 string as its argument.
        String text = StringUtils.format(
                getContext(),
                R.string.conversations_or_calls_empty_view_title,
                ViewUtils.getString(
                        R.string.postfix_7,
                        requireContext())
        );

        holder.titleView.setText(text);
        holder.setEmptyState(
                R.string.channel_empty_recent_screen_info_text,
                R.drawable.ic_tab_channels);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_chat_conversations;
    }

    @Override
    public final int getListType(){
        return 10018;
    }

    @Override
    public final void appendFilterClause(StringBuilder filterBuilder) {
        // The leading " AND " assumes the builder already holds a condition. For example, "x"
        // becomes "x AND context == <channel value>", where the value is MessageContext.CHANNEL's
        // value.
        filterBuilder
                .append(" AND ")
                .append("context == " + MessageContext.CHANNEL.getValue());
    }
}
