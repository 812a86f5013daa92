/*
 * Flat-map step of the profile screen's chain: the emitted value is ignored, and each emission is
 * replaced by the activity's profile stream.
 */
package common;

import com.sysabex.bip.ui.firststart.MyProfileActivity;

/** The profile step, once connected: the stored profile. */
public final class ConnectionFlatMapper implements io.reactivex.functions.Function<Object, io.reactivex.ObservableSource<?>> {
    private final MyProfileActivity activity;

    public ConnectionFlatMapper(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public io.reactivex.ObservableSource<?> apply(Object state) {
        return MyProfileActivity.getProfileObservable(activity);
    }
}
