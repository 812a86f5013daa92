package com.sysabex.bip.ui.base;

import android.view.View;

import com.sysabex.bip.ui.search.GroupParticipantsSearchActivity;

/**
 * BaseInfoActivity's clicks by case: 0 the invite header's and 2 the member header's search icon open the
 * participants search (of the invites, of the members), 1 invite footer and 5 member footer show every row, 3 the
 * "add user" header adds participants, 8 the edit button toggles edit mode. Cases 4 (invite with link), 6 (link)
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
            case 0:
            case 2:
                GroupParticipantsSearchActivity.start(activity, activity.groupJid, id == 0);
                break;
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
            case 6:
                activity.shareGroup();
                break;
            case 8:
                activity.toggleEditMode();
                break;
            default:
        }
    }
}
