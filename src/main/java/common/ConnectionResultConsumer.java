package common;

import com.sysabex.bip.ui.firststart.MyProfileActivity;

/** The profile is loaded: the screen shows its name and avatar. */
public final class ConnectionResultConsumer implements io.reactivex.functions.Consumer<Object> {
    private final MyProfileActivity activity;

    public ConnectionResultConsumer(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object profile) {
        MyProfileActivity.fillProfile(activity);
    }
}
