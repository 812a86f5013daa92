package zen;

import android.view.View;

import com.yandex.zenkit.feed.ZenTopView;

/** "Try again" on the offline screen loads the feed again. */
public class OfflineClickListener implements View.OnClickListener {
    private final ZenTopView view;

    public OfflineClickListener(ZenTopView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.feedController.getRefreshAction().isEnabled()) view.feedController.getRefreshAction().run();
    }
}
