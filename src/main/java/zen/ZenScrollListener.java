package zen;

/** Told by the SDK's browser page when its controls are to hide (the page scrolls on) or show again. */
public interface ZenScrollListener {
    void onShowControls();

    void onHideControls();
}
