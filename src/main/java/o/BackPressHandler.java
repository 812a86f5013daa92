package o;

/** A screen part that may consume the back press itself (the main screen asks its active tab first). */
public interface BackPressHandler {

    /** True when the back press was consumed. */
    boolean handleBackPress();
}
