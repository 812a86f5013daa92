package com.facebook.cache.common;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

/** The toasts' window context fix: a toast's view is handed the context that catches a refused window. */
public final class f {
    private f() {
    }

    /** Gives a toast's view (if any) the [context] it is to use for its window, in place of its own. */
    public static void i(Context context, View view) {
        if (view == null) return;
        try {
            Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(view, context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
