package unnamed;

import com.sysabex.bip.ui.adapters.GroupSelectedUsersListAdapter;
import com.sysabex.bip.ui.groupchat.GroupNewSelectedUserInfo;

import java.util.List;

/** The users picked for a new broadcast list, one full-width row each; rows can't be removed here. */
public final class SelectedUsersAdapter extends GroupSelectedUsersListAdapter {

    public SelectedUsersAdapter(List<GroupNewSelectedUserInfo> users) {
        super(users, false, true, null);
    }
}
