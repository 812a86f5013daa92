package common;

import com.sysabex.bip.ui.firststart.MyProfileActivity;

/** The terms-of-service approval, asked for when the step starts. */
public final class StartupCheckSource implements io.reactivex.ObservableOnSubscribe<Object> {
    private final MyProfileActivity activity;

    public StartupCheckSource(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Object> emitter) {
        emitter.setDisposable(io.reactivex.Observable.wrap((io.reactivex.ObservableSource<Object>) MyProfileActivity.getTosApproval(activity))
                .subscribe(emitter::onNext, emitter::onError, emitter::onComplete));
    }
}
