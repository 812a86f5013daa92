package com.facebook.cache.common;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Field;

/** A short message to the user under an obfuscated library name: Toast.makeText(context, text, duration).show(). */
public final class f {
    private f() {
    }

    public static void j(int textRes, Context context, int duration) {
        Toast.makeText(context, textRes, duration).show();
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
