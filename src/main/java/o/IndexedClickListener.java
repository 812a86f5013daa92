package o;

import android.app.Activity;
import android.view.View;

/**
 * Click handlers by selector. 14: the blocked-numbers screen's header back button, 15: the SMS settings screen's:
 * each closes its screen. Other selectors do nothing.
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
