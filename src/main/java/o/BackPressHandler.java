package o;

/** A tab page that consumes the back key itself (true when it did). */
public interface BackPressHandler {
    boolean handleBackPress();
}
