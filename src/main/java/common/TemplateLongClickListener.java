package common;

import android.view.View;

/** A long press on a template consent bubble: taken, so it starts nothing else (the bubble has no options). */
public final class TemplateLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
