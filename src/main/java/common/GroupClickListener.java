package common;

import android.view.View;

import com.sysabex.bip.ui.adapters.InvolvedGroupsListAdapter;
import com.sysabex.bip.ui.saac.adapters.AdapterRecyclerViewCategoryGroups;
import com.sysabex.bip.ui.saac.models.SaacServiceCategoryModel;

/**
 * A tap on a group row: in the involved-groups list it opens that group's chat; in the services category list it
 * opens that category's services screen.
 */
public final class GroupClickListener implements View.OnClickListener {
    private final Runnable action;

    public GroupClickListener(InvolvedGroupsListAdapter adapter, String chatId, int type) {
        this.action = () -> InvolvedGroupsListAdapter.startGroupChat(adapter, chatId, type);
    }

    public GroupClickListener(AdapterRecyclerViewCategoryGroups adapter, String categoryName, SaacServiceCategoryModel category) {
        this.action = () -> AdapterRecyclerViewCategoryGroups.openServiceActivity(adapter, categoryName, category);
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}
