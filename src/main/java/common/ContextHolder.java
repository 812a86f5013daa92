package common;

import android.content.Context;

/** The context a content provider sets as it is created, for the code it serves. */
public final class ContextHolder {
    public static Context context;

    private ContextHolder() {
    }
}
