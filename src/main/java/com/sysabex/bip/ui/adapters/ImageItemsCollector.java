package com.sysabex.bip.ui.adapters;

import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo;

/** Told when the remove button of a selected user's row is tapped (GroupSelectedUsersListAdapter). */
public interface ImageItemsCollector {
    void onUserRemoved(GroupNewSelectedUserInfo user);
}
