package zen;

import android.view.ViewTreeObserver;

import com.yandex.zenkit.feed.ZenTopView;

/** Closes the top view's start-up trace section at its first drawing. */
public class ProfilePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final ZenTopView view;
    private boolean done;

    public ProfilePreDrawListener(ZenTopView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        if (!done) {
            done = true;
            DebugLog.stop("ZenTopView-afterInit");
        }
        return true;
    }
}
