package com.sysabex.bip.userselection.adapter;

import android.view.View;

import com.sysabex.bip.userselection.data.UserItem;

/**
 * A user row's clicks, by case: 0 its check box, 1 the row itself. Either way the row's check is turned over, and
 * the adapter's listener gets the row with its new check state.
 */
public final class ActionSheetParticipantCompanion implements View.OnClickListener {
    private final UserAdapter adapter;
    private final UserItem user;
    private final int id;

    public ActionSheetParticipantCompanion(UserAdapter adapter, UserItem user, int id) {
        this.adapter = adapter;
        this.user = user;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 0 || id == 1) {
            adapter.selectionListener.invoke(new UserItem(user.jid, user.alias, user.avatar, user.statusText, !user.isChecked));
        }
    }
}
