package common;

import com.sysabex.bip.ui.firststart.MyProfileActivity;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** A failed backup check: the profile screen decides whether it is an error or a known answer. */
public enum ProfileSaveErrorResume implements Function<Throwable, ObservableSource<Object>> {
    INSTANCE;

    @SuppressWarnings("unchecked")
    @Override
    public ObservableSource<Object> apply(Throwable error) {
        return (ObservableSource<Object>) MyProfileActivity.handleError(error);
    }
}
