package com.sysabex.presenter;

import com.sysabex.bip.utils.MixpanelValues;
import com.sysabex.data.net.CallSettingsRestApi;
import com.sysabex.data.repositories.CallSettingsRepository;
import com.sysabex.entities.settings.model.CallSettingsRequestModel;
import com.sysabex.entities.settings.model.CallSettingsResponse;

import io.reactivex.Observable;

/** The call settings screen's presenter: its interactors (the screen attaches to them while it lives) and the update request. */
public class CallSettingsPresenter {
    /** Where changed settings are posted (the tree names only the read address). */
    public static final String UPDATE_URL = "/callsettings/rest/updatecallsettings";

    public final Interactor callSettingsInteractor = new Interactor(null);
    public final Interactor networkSettingsInteractor = new Interactor(null);
    public final Interactor net2AppSettingsInteractor;

    public CallSettingsPresenter(CallSettingsRepository repository) {
        net2AppSettingsInteractor = new Interactor(repository);
    }

    /** Sends the changed settings; the answer lists them as the server now has them. */
    public Observable<CallSettingsResponse> updateCallSettings(CallSettingsRequestModel request) {
        CallSettingsRestApi api = ((CallSettingsRepository) net2AppSettingsInteractor.repository).remoteDataSource.callSettingsRestApi;
        return api.processResponse(api.service.updateCallSettings(UPDATE_URL, api.tokenProvider.getToken(), request),
                MixpanelValues.CALL_SETTINGS);
    }

    /** A part of the presenter the screen attaches to; the net2app one reaches the server through its repository. */
    public static final class Interactor {
        public Object view;
        public final Object repository;

        Interactor(Object repository) {
            this.repository = repository;
        }

        public void attachView(Object view) {
            this.view = view;
        }

        public void detachView() {
            view = null;
        }
    }
}
