package unnamed;

/** A screen that shows the progress of a server request. */
public interface ProgressListener {
    void showProgress();

    void hideProgress();
}
