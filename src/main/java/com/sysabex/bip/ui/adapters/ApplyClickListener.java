package com.sysabex.bip.ui.adapters;

import android.view.View;

import com.sysabex.bip.data.FavoritesRemover;
import com.sysabex.entities.Sql.UserEntity;

import java.util.Collections;

/**
 * The taps many rows hand on, told apart by the number each call site passes. Written for case 0, the favourites
 * row's remove button: the contact leaves the favourites (the row reloads from the store). Case 2, a selected user's remove button (GroupSelectedUsersListAdapter). Case 22, the call-type
 * sheet's out-call row: an out-call to the number shown. Case 19: a shared-media panel's row opens the chat's
 * (value: its jid) shared media. Case 13: the document picker audio row's pause button. Case 24: the emergency page's add-contact button (the contact picker). Case 28: a reaction details tab (ReactionDetailHeaderAdapter) is selected. Other cases pass the tap on to nothing until their screens are in the build.
 */
public final class ApplyClickListener implements View.OnClickListener {
    private final Object owner;
    private final Object value;
    private final int id;

    public ApplyClickListener(Object owner, Object value, int id) {
        this.owner = owner;
        this.value = value;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 0 && value instanceof UserEntity) {
            String jid = ((UserEntity) value).getJid();
            io.reactivex.Completable.fromAction(() -> FavoritesRemover.removeFromFavorites(Collections.singletonList(jid)))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(() -> { }, error -> android.util.Log.e("ApplyClickListener", "remove favourite", error));
        } else if (id == 22 && owner instanceof com.sysabex.bip.ui.dialogs.CallTypeActionSheetFragment) {
            ((com.sysabex.bip.ui.dialogs.CallTypeActionSheetFragment) owner).startCall(
                    com.sysabex.entities.sql.MessageType.BIP_OUT_CALL.getValue(), (String) value);
        } else if (id == 2 && owner instanceof GroupSelectedUsersListAdapter) {
            // Case 2: a selected user's remove button; the adapter's listener gets the row's user.
            GroupSelectedUsersListAdapter adapter = (GroupSelectedUsersListAdapter) owner;
            int position = ((GroupSelectedUsersListAdapter.ViewHolder) value).getBindingAdapterPosition();
            if (adapter.listener != null && position >= 0) {
                adapter.listener.onUserRemoved(adapter.users.get(position));
            }
        } else if (id == 24 && value instanceof android.content.Context) {
            // Case 24: the emergency page's second add-contact button opens the contact picker in its emergency mode.
            com.sysabex.bip.ui.emergency.ui.EmergencyContactsPicker.open((android.content.Context) value);
        } else if (id == 13 && owner instanceof com.sysabex.bip.ui.chat.document.audio.AudioPagingRecyclerAdapter) {
            // Case 13: the document picker's audio row's pause button stops the clip; the row shows its play icon.
            com.sysabex.bip.ui.chat.document.audio.AudioPagingRecyclerAdapter adapter =
                    (com.sysabex.bip.ui.chat.document.audio.AudioPagingRecyclerAdapter) owner;
            adapter.stopPlayback();
            adapter.selectedPosition = null;
            adapter.selectedHolder = null;
            com.sysabex.bip.ui.chat.document.audio.AudioPagingRecyclerAdapter.updatePlaybackControls(
                    false, (com.sysabex.bip.ui.chat.document.FilePagingRecyclerAdapter.ViewHolder) value);
        } else if (id == 28 && owner instanceof com.sysabex.bip.ui.reactiondetail.ReactionDetailHeaderAdapter.ReactionDetailViewHolder) {
            // Case 28: a reaction details tab; the header's listener gets the tab's item.
            ((com.sysabex.bip.ui.reactiondetail.ReactionDetailHeaderAdapter.ReactionDetailViewHolder) owner).onItemSelected.invoke(value);
        } else if (id == 19 && value instanceof String) {
            view.getContext().startActivity(
                    com.sysabex.bip.ui.chat.sharedmediagallery.SharedMediaActivity.newIntent(view.getContext(), (String) value));
        }
    }
}
