package zen;

/** Told when the list is pulled down past its top (progress 0..1) and when it is let go there. */
public interface OverscrollListener {
    OverscrollListener NOOP = new OverscrollListener() {
    };

    default void onOverscroll(float progress) {
    }

    default void onOverscrollReleased(boolean pastThreshold) {
    }
}
