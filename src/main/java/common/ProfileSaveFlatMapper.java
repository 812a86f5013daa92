package common;

import com.sysabex.bip.ui.firststart.MyProfileActivity;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import io.reactivex.Observable;

/** After the nickname is saved, the save goes on with the given stream (the backup check). */
public final class ProfileSaveFlatMapper implements Function<Object, ObservableSource<?>> {
    private final Observable next;

    public ProfileSaveFlatMapper(Observable next) {
        this.next = next;
    }

    @Override
    public ObservableSource<?> apply(Object nickname) {
        return MyProfileActivity.toObservable(next);
    }
}
