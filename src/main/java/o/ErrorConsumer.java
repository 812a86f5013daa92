package o;

import common.Logger;

import io.reactivex.functions.Consumer;

/** Logs a failed background step of the main screen (the number says which). */
public class ErrorConsumer implements Consumer<Object> {
    private final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (value instanceof Throwable) {
            Logger.e("BipActivity", "step " + kind + " failed", (Throwable) value);
        } else {
            Logger.i("BipActivity", "step " + kind + " done: " + value);
        }
    }
}
