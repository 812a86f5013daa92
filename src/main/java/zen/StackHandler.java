package zen;

import android.os.Handler;
import android.os.Looper;

/** The stack view's handler: message 1 opens the screen its object names (with its data as the screen's arguments). */
public abstract class StackHandler extends Handler {
    protected StackHandler(Looper looper) {
        super(looper);
    }
}
