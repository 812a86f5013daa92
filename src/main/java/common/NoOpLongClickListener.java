package common;

import android.view.View;

/** A long press on a rich-media bubble: taken, so it starts nothing else (the bubble has no options). */
public final class NoOpLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
