package o;

import android.app.Activity;
import android.view.View;

/**
 * Click handlers of the SMS settings screens, by selector. 14 (blocked numbers) and 15 (SMS settings): the header's
 * back button closes the screen. No other selector appears in the code; it does nothing.
 */
public final class IndexedClickListener implements View.OnClickListener {
    private final Object host;
    private final int selector;

    public IndexedClickListener(Object host, int selector) {
        this.host = host;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        if (selector == 14 || selector == 15) {
            ((Activity) host).finish();
        }
    }
}
