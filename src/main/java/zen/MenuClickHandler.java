package zen;

import android.view.View;

import com.yandex.zenkit.feed.FeedView;

/** The feed header's menu button opens the feed's menu. */
public class MenuClickHandler implements View.OnClickListener {
    private final FeedView view;

    public MenuClickHandler(FeedView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.feedMenuHelper.show(view);
    }
}
