package o;

import com.sysabex.entities.settings.AppPasswordEncryptDecryptEntity;
import com.sysabex.passcode.presenter.AppPasswordPresenter;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/** The presenter's decryption of the stored passcode (AppPasswordDecryptStep), as the older passcode screen chains it. */
public final class AppPasswordPresenter$2<T> implements Function<AppPasswordEncryptDecryptEntity, Single<String>> {
    private final AppPasswordPresenter presenter;

    public AppPasswordPresenter$2(AppPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<String> apply(AppPasswordEncryptDecryptEntity entity) {
        return new com.sysabex.passcode.presenter.AppPasswordDecryptStep(presenter).invoke(entity);
    }
}
