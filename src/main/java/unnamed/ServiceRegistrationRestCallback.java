package unnamed;

/** The answer of a service registration request to the services server (TesPresenter.registerService). */
public interface ServiceRegistrationRestCallback {
    void onServiceRegistrationRestCallSuccess(String userToken);

    void onServiceRegistrationRestCallError(Throwable e);

    void showProgress();

    void hideProgress();
}
