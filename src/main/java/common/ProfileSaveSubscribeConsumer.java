/*
 * Calls MyProfileActivity.showProgress for the held activity when the save is subscribed to; the
 * value passed in is not read.
 */
package common;

import com.sysabex.bip.ui.firststart.MyProfileActivity;

/** The save starts: progress is shown. */
public final class ProfileSaveSubscribeConsumer implements io.reactivex.functions.Consumer<Object> {
    private final MyProfileActivity activity;

    public ProfileSaveSubscribeConsumer(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object disposable) {
        MyProfileActivity.showProgress(activity);
    }
}
