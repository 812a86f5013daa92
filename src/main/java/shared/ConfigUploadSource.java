/*
 * Each subscribe builds a new FileTransferPresenter on the app context and runs performOsConfSync,
 * so every subscriber triggers its own server request; the single SOURCE instance holds no state.
 */
package shared;

import com.sysabex.bip.AppContextHolder;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/** The account server's storage configuration (user/requestosconf), asked anew for each subscriber. */
public final class ConfigUploadSource implements ObservableSource<Boolean> {
    public static final ConfigUploadSource SOURCE = new ConfigUploadSource();

    private ConfigUploadSource() {
    }

    @Override
    public void subscribe(Observer<? super Boolean> observer) {
        new o.FileTransferPresenter(AppContextHolder.getContext()).performOsConfSync().toObservable().subscribe(observer);
    }
}
