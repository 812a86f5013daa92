package common;

import com.sysabex.bip.ui.firststart.MyProfileActivity;

/** The profile step could not connect: the user is told and may try again. */
public final class ConnectionErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    private final MyProfileActivity activity;

    public ConnectionErrorConsumer(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) {
        MyProfileActivity.showRegistrationError(activity, error);
    }
}
