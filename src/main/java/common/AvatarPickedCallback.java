/*
 * Passes the avatar the user picked on to the profile screen this callback was made with.
 */
package common;

import com.sysabex.bip.ui.firststart.MyProfileActivity;

/** The picked avatar goes to the profile screen. */
public final class AvatarPickedCallback implements AvatarActivityResult.Callback {
    private final MyProfileActivity activity;

    public AvatarPickedCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(AvatarPicker.Selection selection) {
        // The static setter takes that screen along with the selection and its file path.
        MyProfileActivity.setAvatar(activity, selection);
    }
}
