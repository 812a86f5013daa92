package common;

import com.sysabex.bip.ui.firststart.MyProfileActivity;

import io.reactivex.functions.Consumer;

/** The terms approval was asked for: the pending flag is cleared. */
public enum StartupCheckConsumer implements Consumer<Object> {
    INSTANCE;

    @Override
    public void accept(Object response) {
        MyProfileActivity.resetFlag();
    }
}
