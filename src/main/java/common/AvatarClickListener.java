package common;

import com.sysabex.bip.ui.firststart.MyProfileActivity;

/** A tap on the avatar opens the avatar choices. */
public final class AvatarClickListener implements android.view.View.OnClickListener {
    private final MyProfileActivity activity;

    public AvatarClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View view) {
        MyProfileActivity.updateAvatarDialog(activity);
    }
}
