package app.rx.sources;

import com.sysabex.bip.xmpp.client.MessagingPresenter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 0: the presenter's fetch of the old "save media to gallery" states, run while
 * OLD_SAVING_GALLERY_STATE_LISTS_FETCHED is unset. The request and its answer are shown nowhere in the
 * tree, so nothing is fetched: it answers false (nothing updated) and completes, as the presenter does
 * once the flag is set.
 */
public final class GalleryStateSource implements ObservableOnSubscribe<Boolean> {
    public final MessagingPresenter presenter;
    public final int selector;

    public GalleryStateSource(MessagingPresenter presenter, int selector) {
        this.presenter = presenter;
        this.selector = selector;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        emitter.onNext(Boolean.FALSE);
        emitter.onComplete();
    }
}
