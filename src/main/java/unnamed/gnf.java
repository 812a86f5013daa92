package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The intent builder of a generated screen: [c] the intent, [b] the context that starts it, [a] the start options.
 * Each generated builder starts its screen, for a result where it can, in {@link #a(int)}.
 */
public abstract class gnf<I extends gnf<I>> {
    protected Bundle a;
    protected final Context b;
    protected final Intent c;

    protected gnf(Context context, Class<?> screen) {
        this.b = context;
        this.c = new Intent(context, screen);
    }

    /** Starts the screen; a request code of -1 asks no result. */
    public abstract gnk a(int requestCode);

    public final gnk start() {
        return a(-1);
    }

    public final Intent get() {
        return c;
    }
}
