package zen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sysabex.bip.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The base of a view that shows feeds as screens under a top bar (ZenMultiFeedViewInternal): it lays out its bar and
 * its content frame, puts the subclass's top view (getTopViewLayoutId) in the frame as the "feed" screen, and hands
 * that screen's feed to the subclass's MainViewProxy. After each layout, onPostLayout runs.
 */
public abstract class BaseFeedView extends FrameLayout {
    /** The screens by name, in the order they were added. */
    public final Map<String, ScreenEntry> screenEntries = new LinkedHashMap<>();
    public final TabReporter reporter = new TabReporter();
    public View topBar;
    public View contentView;
    /** The content frame's layout params: its gravity says whether the content hangs from the top. */
    public LayoutParams layoutParams;
    /** The top bar's height, by which the content moves while the feed is pulled up. */
    public int headerHeight;

    public BaseFeedView(Context context) {
        super(context);
        init(context);
    }

    public BaseFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseFeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.yandex_zen_multi_feed_view, this, true);
        topBar = findViewById(R.id.zen_multi_feed_top_bar);
        contentView = findViewById(R.id.zen_multi_feed_content);
        layoutParams = (LayoutParams) contentView.getLayoutParams();
        headerHeight = getResources().getDimensionPixelSize(R.dimen.zen_multi_feed_header_height);
        View feed = inflater.inflate(getTopViewLayoutId(), (FrameLayout) contentView, false);
        addScreen("feed", feed);
    }

    /** Adds a screen to the content frame; its feed (if it is one) goes to the proxy. */
    protected final void addScreen(String name, View view) {
        ((FrameLayout) contentView).addView(view);
        screenEntries.put(name, new ScreenEntry(name, view, view instanceof ScreenHeaderView ? (ScreenHeaderView) view : null));
        if (view instanceof FeedView) {
            getMainViewProxy().attach((FeedView) view);
        }
        onScreenAdded(view);
    }

    /** The header of the first screen that has one (null: none has). */
    public ScreenHeaderView getHeaderView() {
        for (ScreenEntry entry : screenEntries.values()) {
            if (entry.header != null) return entry.header;
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        onPostLayout();
    }

    /** Runs after each layout; the base has nothing more to place then. */
    protected void onPostLayout() {
    }

    /** The layout of the view's first screen (its feed). */
    public abstract int getTopViewLayoutId();

    /** What the view was told for its feed. */
    protected abstract MainViewProxy getMainViewProxy();

    /** A screen was added to the content frame. */
    protected abstract void onScreenAdded(View view);

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** A child's layout params, with its gravity readable. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public int getGravity() {
            return gravity;
        }
    }
}
