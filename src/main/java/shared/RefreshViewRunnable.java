package shared;

import com.sysabex.bip.ui.chat.sticker.PackDetailsActivity;

/** Shortly after the pack details screen opens: its view is readied (PackDetailsActivity.refreshView). */
public final class RefreshViewRunnable implements Runnable {
    private final PackDetailsActivity activity;

    public RefreshViewRunnable(PackDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PackDetailsActivity.refreshView(activity);
    }
}
