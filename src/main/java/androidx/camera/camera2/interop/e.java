package androidx.camera.camera2.interop;

import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * The app's side-effect step (its code, under a library package name). 29: an incoming message
 * event of the presenter's message manager; what it does with the config is told nowhere, so it is logged.
 */
public final class e implements Consumer {
    public final Object owner;
    public final Object value;
    public final int selector;

    public e(Object owner, Object value, int selector) {
        this.owner = owner;
        this.value = value;
        this.selector = selector;
    }

    @Override
    public void accept(Object event) {
        AppLogger.verbose("MessagingPresenter", "incoming event " + event);
    }
}
