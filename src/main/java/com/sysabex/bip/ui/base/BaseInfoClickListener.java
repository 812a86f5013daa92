package com.sysabex.bip.ui.base;

import android.view.View;

/**
 * BaseInfoActivity's clicks by case: 1 invite footer and 5 member footer show every row, 3 the "add user" header
 * adds participants, 8 the edit button toggles edit mode. Cases 0 and 2 (search), 4 (invite with link), 6 (link)
 * and 7 (add contact): the screens they open are not in the tree, so they do nothing.
 */
public final class BaseInfoClickListener implements View.OnClickListener {
    private final BaseInfoActivity activity;
    private final int id;

    public BaseInfoClickListener(BaseInfoActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                if (activity.inviteAdapter != null) {
                    activity.inviteAdapter.showAll = true;
                    activity.inviteAdapter.setShowLoadMore(false);
                }
                break;
            case 3:
                activity.onAddParticipantClicked();
                break;
            case 5:
                if (activity.participantsAdapter != null) {
                    activity.participantsAdapter.expand();
                }
                break;
            case 8:
                activity.toggleEditMode();
                break;
            default:
        }
    }
}
