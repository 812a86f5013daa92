package common;

import android.view.View;

import com.sysabex.bip.ui.adapters.ForwardConversationListAdapter;

/** A tap on a forward row that cannot be picked (a group where the user may not write): the not-admin notice. */
public final class ChildClickListener implements View.OnClickListener {
    private final ForwardConversationListAdapter adapter;

    public ChildClickListener(ForwardConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ForwardConversationListAdapter.showNotAdminError(adapter);
    }
}
