package o;

import android.content.Context;

/** The application context, as the data module hands it on. */
public final class AppContextHelper {
    public final Context context;

    public AppContextHelper(Context context) {
        this.context = context;
    }
}
