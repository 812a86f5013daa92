package common;

import com.sysabex.bip.ui.firststart.MyProfileActivity;

import io.reactivex.functions.Consumer;

/** Connected and the profile is loaded: the tasks after registration start. */
public enum ConnectionNextConsumer implements Consumer<Object> {
    INSTANCE;

    @Override
    public void accept(Object profile) {
        MyProfileActivity.cleanupSession();
    }
}
