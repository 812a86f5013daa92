package common;

/** A view that shows while a request of its own runs. */
public interface BaseView {
    void onShowLoading();

    void onHideLoading();
}
