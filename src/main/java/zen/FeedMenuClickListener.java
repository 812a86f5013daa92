package zen;

import android.view.View;

import com.yandex.zenkit.feed.FeedMenuView;

/** The open menu's own menu button closes it. */
public class FeedMenuClickListener implements View.OnClickListener {
    private final FeedMenuView menu;

    public FeedMenuClickListener(FeedMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.hideMenu();
    }
}
