package unnamed;

import android.content.Context;

/** What a generated screen's start hands back, for the context that started it. */
public final class gnk {
    public final Context context;

    public gnk(Context context) {
        this.context = context;
    }
}
