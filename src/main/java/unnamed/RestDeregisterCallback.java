package unnamed;

/** Told how the services server's deregistration of a service (TesPresenter.deregisterService) went. */
public interface RestDeregisterCallback {
    void onSuccess(Long serviceId);

    void onError(Throwable e);

    void showProgress();

    void hideProgress();
}
