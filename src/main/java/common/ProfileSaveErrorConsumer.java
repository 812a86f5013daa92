/*
 * When the profile save stream fails, calls MyProfileActivity.hideProgress for the held activity;
 * the error itself is neither read nor logged here.
 */
package common;

import com.sysabex.bip.ui.firststart.MyProfileActivity;

/** The save failed: progress is hidden. */
public final class ProfileSaveErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    private final MyProfileActivity activity;

    public ProfileSaveErrorConsumer(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) {
        MyProfileActivity.hideProgress(activity);
    }
}
