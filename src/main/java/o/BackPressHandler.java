package o;

/** A screen part that may take the back press before its activity does. */
public interface BackPressHandler {

    /** True when the back press was handled here. */
    boolean handleBackPress();
}
