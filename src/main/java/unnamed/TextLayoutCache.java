package unnamed;

import android.util.LruCache;

import com.yandex.zenkit.feed.views.doubletextview.DoubleTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * The two-text views' built layouts, shared by all of them: kept by texts, size and title margin (the last 64), so a
 * view showing the same texts at the same size again takes them at once; builds under way, one per view.
 */
public class TextLayoutCache {
    public static TextLayoutCache instance;
    public final Map pendingTasks = new HashMap<DoubleTextView, LayoutTask>();
    public ExecutorService executor;
    private final LruCache<String, CachedLayouts> layouts = new LruCache<>(64);

    static String key(DoubleTextView view, int width, int height) {
        return view.getTitleText() + '\u0000' + view.getBodyText() + '\u0000' + width + 'x' + height + '\u0000'
                + view.getTitleMarginRight();
    }

    public CachedLayouts getCachedLayouts(DoubleTextView view) {
        return layouts.get(key(view, view.getMeasuredWidth(), view.getMeasuredHeight()));
    }

    void put(String key, CachedLayouts result) {
        layouts.put(key, result);
    }

    /** The view draws these layouts from now on. */
    public static void applyLayouts(DoubleTextView view, CachedLayouts result) {
        view.titleLayout = result.title;
        view.bodyLayout = result.body;
        view.invalidate();
    }
}
