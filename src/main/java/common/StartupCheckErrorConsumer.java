package common;

import com.sysabex.bip.ui.firststart.MyProfileActivity;

import io.reactivex.functions.Consumer;

/** The terms approval check failed: it is logged. */
public enum StartupCheckErrorConsumer implements Consumer<Throwable> {
    INSTANCE;

    @Override
    public void accept(Throwable error) {
        MyProfileActivity.logError(error);
    }
}
