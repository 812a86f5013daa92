package zen;

import android.view.View;
import android.view.ViewGroup;

/**
 * A video card's texts over its video (its root group): while active (the video has played in full sight for a
 * while), they fade out so that the video shows alone; deactivated, they are back at once.
 */
public class ViewportTracker {
    static final long FADE_MS = 300;
    private final ViewGroup root;
    private boolean active;

    public ViewportTracker(ViewGroup root) {
        this.root = root;
    }

    public void activate() {
        if (active) return;
        active = true;
        root.animate().cancel();
        root.animate().alpha(0f).setDuration(FADE_MS).withEndAction(() -> {
            if (active) root.setVisibility(View.INVISIBLE);
        });
    }

    public void deactivate() {
        if (!active) return;
        active = false;
        root.animate().cancel();
        root.setAlpha(1f);
        root.setVisibility(View.VISIBLE);
    }
}
