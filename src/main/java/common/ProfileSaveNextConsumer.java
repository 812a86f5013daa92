/*
 * For each value the profile save stream emits, calls MyProfileActivity.hideProgressSafe for the
 * held activity; the value itself is ignored.
 */
package common;

import com.sysabex.bip.ui.firststart.MyProfileActivity;

/** The save is done: progress is hidden. */
public final class ProfileSaveNextConsumer implements io.reactivex.functions.Consumer<Object> {
    private final MyProfileActivity activity;

    public ProfileSaveNextConsumer(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        MyProfileActivity.hideProgressSafe(activity);
    }
}
