/*
 * On each subscription, subscribes to the activity's backup observable and relays its items, error
 * and completion to the emitter unchanged.
 */
package common;

import com.sysabex.bip.ui.firststart.MyProfileActivity;

/** The profile is saved: then the backup state is asked for. */
public final class ProfileSaveSource implements io.reactivex.ObservableOnSubscribe<Object> {
    private final MyProfileActivity activity;

    public ProfileSaveSource(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Object> emitter) {
        // Registering the inner subscription as the emitter's disposable makes disposing the outer
        // stream also dispose the backup subscription.
        emitter.setDisposable(io.reactivex.Observable.wrap((io.reactivex.ObservableSource<Object>) MyProfileActivity.getBackupObservable(activity))
                .subscribe(emitter::onNext, emitter::onError, emitter::onComplete));
    }
}
