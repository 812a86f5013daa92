package o;

/** Whether a message info screen is on screen (its receipts then need no notification). */
public final class MessageInfoState {
    public static final Object lock = new Object();
    public static boolean visible;

    private MessageInfoState() {
    }
}
