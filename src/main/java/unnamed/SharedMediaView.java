package unnamed;

/** A shared-media tab as its pager host drives it: the host's delete button, and a page change. */
public interface SharedMediaView {
    void deleteButtonClick();

    void viewPagerPageChanged();
}
