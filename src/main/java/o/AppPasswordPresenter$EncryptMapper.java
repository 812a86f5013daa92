package o;

import com.sysabex.entities.settings.AppPasswordEncryptDecryptEntity;
import com.sysabex.passcode.presenter.AppPasswordPresenter;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/** The presenter's encryption of a new passcode (AppPasswordEncryptStep), as the older passcode screen chains it. */
public final class AppPasswordPresenter$EncryptMapper<T> implements Function<AppPasswordEncryptDecryptEntity, Single<String>> {
    private final AppPasswordPresenter presenter;

    public AppPasswordPresenter$EncryptMapper(AppPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<String> apply(AppPasswordEncryptDecryptEntity entity) {
        return new com.sysabex.passcode.presenter.AppPasswordEncryptStep(presenter).invoke(entity);
    }
}
