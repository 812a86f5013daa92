package com.sysabex.bip.ui;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * The picker's buttons: 0 OK, 1 video call, 2 voice call. OK hands the picked users on: a new group (action 0) to
 * GroupNewActivity, a new broadcast list (action 1) to BroadcastNewActivity; the other actions' screens are out, so
 * their pick goes back to the caller as the result ("GroupUserList", the picked jids).
 */
public final class content implements View.OnClickListener {
    private final TimsUserPickerActivity picker;
    private final int selector;

    public content(TimsUserPickerActivity picker, int selector) {
        this.picker = picker;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        if (selector != 0) {
            picker.requestMediaPermission(selector == 1 ? "video" : "voice");
            return;
        }
        int action = picker.pickingAction;
        if (action == 0) {
            picker.startActivity(new Intent(picker, com.sysabex.bip.ui.groupchat.GroupNewActivity.class)
                    .putParcelableArrayListExtra("EXTRA_PARTICIPANTS_LIST", new ArrayList<>(picker.selectedUserInfos))
                    .putExtra("extra_import_chat_object", picker.importChatObject));
        } else if (action == 1) {
            picker.startActivity(new Intent(picker, com.sysabex.bip.ui.broadcastlist.BroadcastNewActivity.class)
                    .putParcelableArrayListExtra("GroupUserList", new ArrayList<>(picker.selectedUserInfos)));
        } else {
            picker.setResult(android.app.Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("GroupUserList", new ArrayList<>(picker.selectedJids)));
        }
        picker.finish();
    }
}
