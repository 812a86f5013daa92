package unnamed;

import com.sysabex.entities.Other.UrlExistResponse;

/** A screen that asks o.UrlCheckPresenter whether a page answers, and hears back here. */
public interface UrlCheckView {
    void showProgress();

    void hideProgress();

    void onUrlCheckResponse(UrlExistResponse response);

    void onError(Throwable e);
}
