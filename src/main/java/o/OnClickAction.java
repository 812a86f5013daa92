package o;

import android.view.View;

import com.sysabex.bip.ui.groupchat.GroupInfoActivity;

/**
 * Group info's translation row (7). It would open the translation settings, which are not in the build
 * (TranslateHelper keeps the row hidden): the tap does nothing.
 */
public final class OnClickAction implements View.OnClickListener {
    private final GroupInfoActivity activity;
    private final int id;

    public OnClickAction(GroupInfoActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
    }
}
