package o;

import android.view.View;

import com.sysabex.bip.ui.groupchat.GroupInfoActivity;
import com.sysabex.bip.ui.translate.helpers.TranslateHelper;

/** Group info's row taps, by case. 7: the translation row opens the group's translation settings. */
public final class OnClickAction implements View.OnClickListener {
    private final GroupInfoActivity activity;
    private final int id;

    public OnClickAction(GroupInfoActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 7) {
            TranslateHelper.openSettings(activity, activity.groupJid);
        }
    }
}
