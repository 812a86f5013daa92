package common;

/** A toast with the text, for the caps screens (DialogFactory's). */
public final class ToastMaker {
    private ToastMaker() {
    }

    public static DialogFactory make(CharSequence text, int duration) {
        return DialogFactory.makeText(text, duration);
    }
}
