package unnamed;

/** Told how deleting a service's stored row (TesPresenter.deleteService) went: the count of rows deleted. */
public interface SqlDeregisterListener {
    void onSuccess(Integer deletedRows);

    void onError(Throwable e);

    void showProgress();

    void hideProgress();
}
