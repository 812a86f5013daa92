package unnamed;

/** The stored service row marked registered after the server registered the user (TesPresenter.registerService). */
public interface SqlServiceRegisterCallback {
    void onSqlServiceRegisterSuccess(Integer updatedRow);

    void onSqlServiceRegisterError(Throwable e);

    void showProgress();

    void hideProgress();
}
