package zen;

import android.view.View;

import com.yandex.zenkit.feed.ZenTopView;

/** "Try again" on the error screen loads the feed again. */
public class ErrorClickListener implements View.OnClickListener {
    private final ZenTopView view;

    public ErrorClickListener(ZenTopView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.feedController.getRefreshAction().isEnabled()) view.feedController.getRefreshAction().run();
    }
}
