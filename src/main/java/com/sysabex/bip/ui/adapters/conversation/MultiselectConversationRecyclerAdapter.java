/*
 * Adds multi-selection to the conversation list adapter. A long click, when the callback allows
 * it, enters selection mode and toggles that row. Each bind paints the row by whether its key is
 * in selectedItems and, in selection mode, recomputes the selection state. updateSelectionState
 * scans selectedItems to tell a ChatCallback which flag and selectable actions apply and what kind
 * of chat, or several, is selected. It then hands over to the base class.
 */
package com.sysabex.bip.ui.adapters.conversation;

import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import java.util.Collection;
import java.util.Iterator;

import common.ChatCallback;
import common.FlaggedItemPredicate;
import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.FlowableCountSingle;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import com.sysabex.data.util.JidUtils;
import io.reactivex.internal.functions.ObjectHelper;
import o.PermissionHelper;
import common.PlainItemPredicate;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;
import common.UnflaggedItemPredicate;

public abstract class MultiselectConversationRecyclerAdapter extends ConversationRecyclerAdapter {

    protected MultiselectConversationRecyclerAdapter(Context _activity, PermissionHelper _permissionHelper, ChatCallback _chatCallback, boolean _showGroupMembers) {
        super(_activity, _permissionHelper, _chatCallback, _showGroupMembers);
    }

    /**
     * Returns the one selected item, or null when nothing or more than one item is selected; for
     * example, two selected items give null.
     */
    public final ConversationRecyclerAdapter.ConversationItem getSingleSelected() {
        ConversationRecyclerAdapter.ConversationItem _singleSelected = null;
        if (selectedItems.size() <= 1) {
            Iterator it = selectedItems.values().iterator();
            if (it.hasNext()) {
                _singleSelected = (ConversationRecyclerAdapter.ConversationItem) it.next();
            }
        }
        return _singleSelected;
    }

    /**
     * Same rule as getSingleSelected, but returns the selection key instead of the item.
     */
    public final String getSingleSelectedKey() {
        String _singleSelectedKey = null;
        if (selectedItems.size() <= 1) {
            Iterator it = selectedItems.keySet().iterator();
            if (it.hasNext()) {
                _singleSelectedKey = (String) it.next();
            }
        }
        return _singleSelectedKey;
    }

    @Override // com.sysabex.bip.ui.adapters.conversation.ConversationRecyclerAdapter
    protected final void onItemLongClick(int position) {
        // Selection mode is only switched on here; notifyDataSetChanged then rebinds every row so
        // each one repaints its selected or default background.
        if (callback.isSelectionAllowed()) {
            selectionMode = true;
            toggleSelection(position);
            notifyDataSetChanged();
        }
    }

    @Override // com.sysabex.bip.ui.adapters.conversation.ConversationRecyclerAdapter
    protected final String getSelectionCountText() {
        // The count text is the raw number of selected entries, e.g. "3" for three items.
        return String.valueOf(selectedItems.size());
    }

    @Override
    public final void bindItem(ThemeContext ctx, BipThemeRecyclerViewHolder holder, Cursor cursor) {
        bindConversation(ctx, (ConversationRecyclerAdapter.ViewHolder) holder, cursor);
    }

    @Override
    public final void bindConversation(ThemeContext ctx, ConversationRecyclerAdapter.ViewHolder holder, Cursor cursor) {
        super.bindConversation(ctx, holder, cursor);

        // The key comes from the holder's current adapter position, so the lookup matches the row
        // actually being bound.
        boolean isSelected = selectedItems.containsKey(getKey(holder.getAdapterPosition()));
        ThemeUtils.setBackgroundAttr(ctx, holder.itemView, isSelected ? R.attr.themeMultiselectSelectedColor : R.attr.themeMultiselectDefaultColor);
        // In selection mode every bind rescans the whole selection, so the cost grows with both
        // the selection size and the number of rows bound.
        if (selectionMode) {
            updateSelectionState();
        }
    }

    // Predicates used when counting the selected items
    public static boolean isPlainItem(ConversationRecyclerAdapter.ConversationItem conversationItem) {
        // An item is plain when its jid is neither a secret chat nor a broadcast list.
        return !JidUtils.isSecretChat(conversationItem.jid) && !JidUtils.isBroadcastList(conversationItem.jid);
    }

    public static boolean isNotFlagged(ConversationRecyclerAdapter.ConversationItem conversationItem) {
        return !conversationItem.flagged;
    }

    public static boolean isFlagged(ConversationRecyclerAdapter.ConversationItem conversationItem) {
        return conversationItem.flagged;
    }

    @Override
    public final void updateSelectionState() {
        // A callback that is not a ChatCallback skips all flag, selectable and type reporting, but
        // still reaches the base update below.
        if (callback instanceof ChatCallback) {
            ChatCallback chatCallback = (ChatCallback) callback;
            Iterator<ConversationRecyclerAdapter.ConversationItem> it = selectedItems.values().iterator();
            boolean isFlag = true;
            boolean unFlaggedSelected = false;
            Pair<Boolean, Boolean> _showFlag;
            // One scan builds the flag pair; any group chat stops the scan and gives (false,
            // false). Otherwise the first value starts true and turns false at the first chat set
            // where the user is a member but not admin, or at the first blocked broadcast list,
            // and stays false. The second value is true if any item is unpinned.
            while (true) {
                if (!it.hasNext()) {
                    _showFlag = new Pair<>(isFlag, unFlaggedSelected);
                    break;
                }
                ConversationRecyclerAdapter.ConversationItem value = it.next();
                if (JidUtils.isGroupChat(value.jid)) {
                    _showFlag = new Pair<>(Boolean.FALSE, Boolean.FALSE);
                    break;
                }
                if (!value.pinned) {
                    unFlaggedSelected = true;
                }
                if (isFlag) {
                    if (JidUtils.isChatSet(value.jid)) {
                        isFlag = value.admin || !value.member;
                    } else if (JidUtils.isBroadcastList(value.jid)) {
                        isFlag = !value.blocked;
                    }
                }
            }

            // The second argument is negated, so it is true only when every item is pinned, the
            // selection is empty, or a group chat ended the scan.
            chatCallback.setFlagState(_showFlag.first, !_showFlag.second);

            Collection<ConversationRecyclerAdapter.ConversationItem> items = selectedItems.values();
            Flowable plainSource = Flowable.fromIterable(items);
            PlainItemPredicate plainPredicate = PlainItemPredicate.INSTANCE;
            ObjectHelper.requireNonNull(plainPredicate, "predicate is null");
            FlowableFilter plainItems = new FlowableFilter<>(plainSource, plainPredicate);
            // fromIterable emits synchronously, so blockingGet counts the matching items on the
            // calling thread.
            long plainCount = ((Long) new FlowableCountSingle<>(plainItems).blockingGet()).longValue();
            Pair<Boolean, Boolean> _showSelectable;
            // An empty selection, or one holding any plain item, gives (false, false). Otherwise
            // any unflagged match gives (true, true), flagged-only matches give (true, false), and
            // no match gives (false, false). For example, two non-plain items, one of them
            // unflagged, give (true, true).
            if (!items.isEmpty() && plainCount <= 0L) {
                Flowable unflaggedSource = Flowable.fromIterable(items);
                UnflaggedItemPredicate unflaggedPredicate = UnflaggedItemPredicate.INSTANCE;
                ObjectHelper.requireNonNull(unflaggedPredicate, "predicate is null");
                FlowableFilter unflaggedItems = new FlowableFilter<>(unflaggedSource, unflaggedPredicate);
                if (((Long) new FlowableCountSingle<>(unflaggedItems).blockingGet()).longValue() > 0L) {
                    _showSelectable = Pair.create(Boolean.TRUE, Boolean.TRUE);
                } else {
                    Flowable flaggedSource = Flowable.fromIterable(items);
                    FlaggedItemPredicate flaggedPredicate = FlaggedItemPredicate.INSTANCE;
                    ObjectHelper.requireNonNull(flaggedPredicate, "predicate is null");
                    FlowableFilter flaggedItems = new FlowableFilter<>(flaggedSource, flaggedPredicate);
                    if (((Long) new FlowableCountSingle<>(flaggedItems).blockingGet()).longValue() > 0L) {
                        _showSelectable = Pair.create(Boolean.TRUE, Boolean.FALSE);
                    } else {
                        _showSelectable = Pair.create(Boolean.FALSE, Boolean.FALSE);
                    }
                }
            } else {
                _showSelectable = Pair.create(Boolean.FALSE, Boolean.FALSE);
            }
            chatCallback.setSelectableState(_showSelectable.first, _showSelectable.second);

            // More than one item reports multiple selection. A single key is checked against the
            // kinds in this order and the first match wins; a key of none of these kinds reports
            // nothing.
            if (selectedItems.size() > 1) {
                chatCallback.onMultipleSelected();
            } else if (selectedItems.size() > 0) {
                String _chatId = selectedItems.keySet().iterator().next();
                if (JidUtils.isGroupChat(_chatId)) {
                    chatCallback.onGroupChatSelected();
                } else if (JidUtils.isBroadcastList(_chatId)) {
                    chatCallback.onBroadcastListSelected();
                } else if (JidUtils.isSecretChat(_chatId)) {
                    chatCallback.onSecretChatSelected();
                } else if (JidUtils.isChatSet(_chatId)) {
                    chatCallback.onChatSetSelected();
                } else if (JidUtils.isGroupMessage(_chatId)) {
                    chatCallback.onGroupMessageSelected();
                }
            }
        }
        // The base update always runs last, after any ChatCallback notifications.
        super.updateSelectionState();
    }

    @Override
    public final void onItemClick(int position) {
        super.onItemClick(position);
    }

}
