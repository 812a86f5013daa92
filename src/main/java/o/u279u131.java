package o;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** AndroidX ContextCompat under its obfuscated name: ι is checkSelfPermission (PERMISSION_GRANTED is 0). */
public final class u279u131 {
    private u279u131() {
    }

    public static int ι(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
