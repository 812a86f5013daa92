package unnamed;

/** A shared-media pager tab, as its host drives it. */
public interface SharedMediaView {
    void showProgress();

    void hideProgress();

    void deleteButtonClick();

    void viewPagerPageChanged();
}
