package com.sysabex.bip.ui.translate.adapters;

import android.view.View;

import com.sysabex.entities.translation.model.LanguageItemModel;

/**
 * Row clicks, by case. 0: a language row of the translation language list (adapter, row holder): that language
 * becomes the selected one and the adapter's listener is told. 1: a picked user's remove button (the picked users'
 * adapter, the user): the adapter's listener gets the user unchecked. 8: a followed-channel card (adapter, channel): the
 * adapter's listener gets the channel. 9: one of the user's own channels (adapter, channel): the adapter's listener
 * gets it. The other cases belong to adapters that are not
 * in the build (channels) and do nothing here.
 */
public final class LanguageClickListener implements View.OnClickListener {
    private final Object owner;
    private final Object item;
    private final int id;

    public LanguageClickListener(Object owner, Object item, int id) {
        this.owner = owner;
        this.item = item;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 11) {
            com.sysabex.channels.ui.dialogfragment.reaction_details.ChannelReactionDetailContentAdapter.ChannelReactionDetailContentViewHolder holder =
                    (com.sysabex.channels.ui.dialogfragment.reaction_details.ChannelReactionDetailContentAdapter.ChannelReactionDetailContentViewHolder) owner;
            holder.onRowItemClicked.invoke(item);
            return;
        }
        if (id == 9) {
            ((com.sysabex.channels.ui.adapter.MyChannelsRecyclerViewAdapter) owner).onItemClick.invoke(item);
            return;
        }
        if (id == 8) {
            ((com.sysabex.channels.ui.adapter.FollowedChannelsRecyclerViewAdapter) owner).onItemClick.invoke(item);
            return;
        }
        if (id == 1) {
            com.sysabex.bip.userselection.data.UserItem user = (com.sysabex.bip.userselection.data.UserItem) item;
            ((com.sysabex.bip.userselection.adapter.SelectedUserAdapter) owner).onRemoveClick.invoke(
                    new com.sysabex.bip.userselection.data.UserItem(user.jid, user.alias, user.avatar, user.statusText, false));
            return;
        }
        if (id != 0) {
            return;
        }
        TranslateLanguageListRecyclerViewAdapter adapter = (TranslateLanguageListRecyclerViewAdapter) owner;
        int position = ((TranslateLanguageListRecyclerViewAdapter.TranslateLanguageItemViewHolder) item).getBindingAdapterPosition();
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }
        LanguageItemModel language = (LanguageItemModel) adapter.items.get(position);
        int previous = adapter.selectedPosition;
        adapter.selectedShortCode = language.getShortCode();
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(position);
        if (adapter.listener != null) {
            adapter.listener.changedLanguage(language);
        }
    }
}
