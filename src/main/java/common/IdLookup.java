package common;

import com.sysabex.biputil.PreferenceHelper;

import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/** Looks the install's device id up, making and storing one the first time. */
public final class IdLookup {
    private IdLookup() {
    }

    public static final ObservableSource<String> SOURCE = Observable.fromCallable(() -> {
        String id = AudioDeviceHelper.getId();
        if (id.trim().isEmpty()) {
            id = UUID.randomUUID().toString();
            PreferenceHelper.putString(AudioDeviceHelper.KEY_DEVICE_ID, id);
        }
        return id;
    });
}
