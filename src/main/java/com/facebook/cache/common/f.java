package com.facebook.cache.common;

import android.content.Context;
import android.widget.Toast;

/** A short message to the user under an obfuscated library name: Toast.makeText(context, text, duration).show(). */
public final class f {
    private f() {
    }

    public static void j(int textRes, Context context, int duration) {
        Toast.makeText(context, textRes, duration).show();
    }
}
