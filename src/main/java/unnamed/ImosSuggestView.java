package unnamed;

import com.sysabex.entities.Imos.response.EmptyResponseBean;

/** A screen that sends invitations through the IMOS server (com.sysabex.presenter.ImosPresenter.suggest) hears its answer. */
public interface ImosSuggestView {
    void onSuggestResponse(EmptyResponseBean response);

    void onSuggestError(ImosSuggestError error);

    void showProgress();

    void hideProgress();
}
