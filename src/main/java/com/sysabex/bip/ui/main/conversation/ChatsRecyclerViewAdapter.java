/*
 * Adapts a list of conversations for a RecyclerView and places optional header and footer rows
 * around them. ListAdapter diffs each new list, matching rows by jid, while HeaderFooterHelper
 * converts between adapter positions and conversation indices. Binding hands each row's views to
 * ConversationsUIHelper and reports taps to the one click listener that is set. Selection is a
 * list of conversation indices that the adapter keeps beside the submitted list, and it is drawn
 * as the row's activated state.
 */
package com.sysabex.bip.ui.main.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.entities.sql.ConversationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a conversation list, one per ConversationEntity, drawn by ConversationsUIHelper.
 * Header and footer rows (view types kept by the HeaderFooterHelper) go around the conversations;
 * item indices count conversations only.
 */
public class ChatsRecyclerViewAdapter extends ListAdapter<ConversationEntity, RecyclerView.ViewHolder> {

    /**
     * The view type for conversation rows; any other type comes from the header or footer lists
     * and gets a blank placeholder view.
     */
    public static final int TYPE_CONVERSATION = 0;

    /** Told when the user taps a conversation row. */
    public interface OnConversationClickListener {
        void onConversationClick(ConversationEntity entity, int index);
    }

    /**
     * Rows count as the same item when their jids match, so a conversation whose fields change is
     * redrawn in place rather than removed and inserted.
     */
    private static final DiffUtil.ItemCallback<ConversationEntity> DIFF = new DiffUtil.ItemCallback<ConversationEntity>() {
        @Override
        public boolean areItemsTheSame(@NonNull ConversationEntity oldItem, @NonNull ConversationEntity newItem) {
            return oldItem.getJid().equals(newItem.getJid());
        }

        @Override
        public boolean areContentsTheSame(@NonNull ConversationEntity oldItem, @NonNull ConversationEntity newItem) {
            return oldItem.equals(newItem);
        }
    };

    protected final Context context;
    protected final ConversationsUIHelper uiHelper;
    /** Indices of the selected conversations. */
    public final List<Integer> selectedItems = new ArrayList<>();
    /**
     * Holds the view types of the header and footer rows, and converts adapter positions to
     * conversation indices and back.
     */
    private final HeaderFooterHelper headerFooterHelper = new HeaderFooterHelper();
    private OnConversationClickListener clickListener;

    public ChatsRecyclerViewAdapter(@NonNull Context context, ConversationsUIHelper uiHelper) {
        super(DIFF);
        this.context = context;
        this.uiHelper = uiHelper;
    }

    public void setOnConversationClickListener(OnConversationClickListener listener) {
        clickListener = listener;
    }

    public HeaderFooterHelper getHeaderFooterHelper() {
        return headerFooterHelper;
    }

    public int getHeaderCount() {
        return headerFooterHelper.headers.size();
    }

    public int toItemIndex(int adapterPosition) {
        return headerFooterHelper.toItemIndex(adapterPosition);
    }

    @Override
    public int getItemCount() {
        // The headers, then the conversations, then the footers. For example, 2 headers, 3
        // conversations and 1 footer give 6 rows.
        return getHeaderCount() + getCurrentList().size() + headerFooterHelper.footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A negative index marks a header row, whose type is then read at the raw position. An
        // index at or past the list size marks a footer: with 3 conversations, index 3 reads
        // footers.get(0).
        int index = toItemIndex(position);
        if (index < 0) {
            return headerFooterHelper.headers.get(position);
        }
        int size = getCurrentList().size();
        return index < size ? TYPE_CONVERSATION : headerFooterHelper.footers.get(index - size);
    }

    public boolean isItemSelected(int index) {
        return selectedItems.contains(index);
    }

    public void setItemSelected(int index, boolean selectState) {
        if (selectState == isItemSelected(index)) {
            return;
        }
        if (selectState) {
            selectedItems.add(index);
        } else {
            // The index is boxed so that List.remove drops that value and not the element at that
            // position.
            selectedItems.remove(Integer.valueOf(index));
        }
        // The selected index is converted back to an adapter position so that headers do not shift
        // which row is redrawn.
        notifyItemChanged(headerFooterHelper.toAdapterPosition(index));
    }

    public boolean areAllItemsSelected() {
        // This compares counts only, so it relies on selectedItems holding each index once, which
        // setItemSelected and selectAllItems both check before adding.
        return selectedItems.size() == getCurrentList().size();
    }

    public void selectAllItems() {
        boolean changed = false;
        for (int i = 0; i < getCurrentList().size(); i++) {
            if (!isItemSelected(i)) {
                selectedItems.add(i);
                changed = true;
            }
        }
        if (changed) {
            // Rows are redrawn only when at least one index was added, and all of them at once.
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_CONVERSATION) {
            // Header and footer rows carry no content of their own here.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer placeholders have nothing to bind.
        if (!(holder instanceof ItemViewHolder)) {
            return;
        }
        final int index = toItemIndex(position);
        final ConversationEntity entity = getItem(index);
        ItemViewHolder row = (ItemViewHolder) holder;
        Theme theme = ThemeManager.INSTANCE.getCurrentTheme();
        String name = uiHelper.getDisplayName(entity, ChatHelper.getDisplayName(context, entity.getJid()));
        row.aliasText.setText(name);
        row.userPhoto.setContentDescription(name);
        uiHelper.setDateText(entity, row.dateText);
        ConversationsUIHelper.setServiceDemoIcon(entity, row.serviceDemoIcon);
        ConversationsUIHelper.setAvatar(entity, name, row.userPhoto, null);
        uiHelper.applyNonTims(theme, row.nonTimsUserIcon, entity, true);
        uiHelper.setCountStyles(theme, entity, row.aliasText, row.dateText, row.countText, null);
        uiHelper.setMessageIcon(entity, null, row.messageText, null, row.messageIcon, theme);
        // The sender is given the message view's text as it stands after setMessageIcon was passed
        // that same view, so these two calls must keep this order.
        uiHelper.setSender(entity, null, row.messageText.getText().toString(), row.senderText, null);
        row.blockedLayout.setVisibility(entity.isBlocked() ? View.VISIBLE : View.GONE);
        // The activated state shows whether this conversation is selected; binding sets it on
        // every row, so recycled views never keep an old selection.
        row.itemView.setActivated(isItemSelected(index));
        // The listener captures the entity and index from this bind, and the row is rebound when
        // its item changes.
        row.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onConversationClick(entity, index);
            }
        });
    }

    /** One conversation row. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView aliasText;
        public final ImageView userPhoto;
        public final TextView dateText;
        public final TextView messageText;
        public final ImageView messageIcon;
        public final TextView senderText;
        public final TextView countText;
        public final ImageView nonTimsUserIcon;
        public final View blockedLayout;
        public final ImageView serviceDemoIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            aliasText = itemView.findViewById(R.id.txt_conversation_alias);
            userPhoto = itemView.findViewById(R.id.userPhoto);
            dateText = itemView.findViewById(R.id.txt_conversation_date);
            messageText = itemView.findViewById(R.id.txt_conversation_message);
            messageIcon = itemView.findViewById(R.id.MessageIcon);
            senderText = itemView.findViewById(R.id.txt_conversation_sender);
            countText = itemView.findViewById(R.id.mainListItemCountText);
            nonTimsUserIcon = itemView.findViewById(R.id.isNonTimsUser);
            blockedLayout = itemView.findViewById(R.id.isBlockedLayout);
            serviceDemoIcon = itemView.findViewById(R.id.isServiceDemoAccount);
        }
    }
}
