package androidx.navigation;

import android.app.Activity;
import android.view.View;

/** Obfuscated dispatcher of click handlers, picked by index. 6: a screen's toolbar back arrow closes the screen. */
public final class b implements View.OnClickListener {
    private final Object target;
    private final int index;

    public b(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (index == 6) {
            ((Activity) target).finish();
            return;
        }
        throw new IllegalArgumentException("no handler " + index);
    }
}
