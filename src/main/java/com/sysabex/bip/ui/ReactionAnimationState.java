package com.sysabex.bip.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.ui.adapters.CheckBoxType;
import com.sysabex.bip.ui.adapters.GroupUserRecyclerViewAdapter;
import com.sysabex.bip.ui.adapters.ImageItemsCollector;
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo;
import com.sysabex.entities.Sql.UserEntity;

import java.util.List;

import common.PermissionListener;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

/**
 * The picker's callbacks, one case each (selector as the picker passes it): 0 a selected user's remove button / the
 * search results, 1 a conference manager's event (logged: what the picker does with one shows nowhere), 2 a search
 * error, 3 the refreshed contacts, 6 the first contacts load (the list and its taps), 4/5 the VoIP dialogs' results and
 * 7 the call permission (VoIP screens are out: nothing to do).
 */
public final class ReactionAnimationState implements ImageItemsCollector, Consumer<Object>, BiConsumer<Object, Throwable>,
        FragmentResultListener, PermissionListener {
    private final TimsUserPickerActivity picker;
    private final int selector;

    public ReactionAnimationState(TimsUserPickerActivity picker, int selector) {
        this.picker = picker;
        this.selector = selector;
    }

    @Override
    public void onUserRemoved(GroupNewSelectedUserInfo user) {
        picker.removeUser(user.getJid());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        if (selector == 1) {
            AppLogger.info("TimsUserPickerActivity", "conference event: " + value);
        } else if (selector == 2) {
            AppLogger.error("TimsUserPickerActivity", "search failed: " + value);
        } else if (selector == 0 && picker.groupUserAdapter != null) {
            picker.groupUserAdapter.submitList((List<UserEntity>) value);
        } else if (selector == 3) {
            accept(value, null);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object users, Throwable error) {
        if (error != null) {
            AppLogger.error("TimsUserPickerActivity", "contacts not loaded: " + error);
            return;
        }
        GroupUserRecyclerViewAdapter adapter = new GroupUserRecyclerViewAdapter((List<UserEntity>) users, picker.selectedJids,
                false, true, true, false, CheckBoxType.BLUE_TICK);
        picker.groupUserAdapter = adapter;
        picker.userListView.setAdapter(adapter);
        picker.userListView.enableItemClicks();
        picker.userListView.setOnItemClick((list, view, position, id) -> {
            UserEntity user = (UserEntity) adapter.getCurrentList().get(position);
            picker.onUserPicked(user, user.getAvatar());
            return kotlin.Unit.INSTANCE;
        });
        picker.updateOkButtonState();
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
    }

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onPermissionDenied() {
    }
}
