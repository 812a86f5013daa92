package zen;

import android.widget.ListView;

/** Brings a list to its first row (posted after a layout). */
public class ScrollToTopRunnable implements Runnable {
    private final ListView list;

    public ScrollToTopRunnable(ListView list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.setSelection(0);
    }
}
