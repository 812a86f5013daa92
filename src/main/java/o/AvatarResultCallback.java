package o;

import android.net.Uri;

import com.sysabex.bip.ui.groupchat.GroupInfoActivity;

import common.AvatarActivityResult;
import common.AvatarPicker;

/** A picture picked on group info: shown as the avatar and kept until the save uploads it. */
public final class AvatarResultCallback implements AvatarActivityResult.Callback {
    private final GroupInfoActivity activity;

    public AvatarResultCallback(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(AvatarPicker.Selection selection) {
        if (activity.pendingRequest != null) {
            activity.pendingRequest.release();
        }
        activity.pendingRequest = new PendingRequest(selection.path);
        if (activity.avatarView != null) {
            activity.avatarView.setImageURI(Uri.parse(selection.path));
        }
        activity.saveGroupInfo();
    }
}
