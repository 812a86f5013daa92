package unnamed;

import android.os.AsyncTask;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.yandex.zenkit.feed.views.doubletextview.DoubleTextView;

/**
 * Builds a two-text view's layouts off the main thread for its texts and size at the start: the title in the width
 * less its right margin (at most its line limit, ellipsized), the body under it in the lines that still fit. Done,
 * the layouts are kept in the cache and the view draws them, unless a newer build replaced this one.
 */
public class LayoutTask extends AsyncTask<Void, Void, CachedLayouts> {
    private final DoubleTextView view;
    private final TextLayoutCache cache;
    private final String title;
    private final String body;
    private final int width;
    private final int height;
    private final int titleMarginRight;
    private final TextParams params;
    private final String key;

    public LayoutTask(DoubleTextView view, TextLayoutCache cache) {
        this.view = view;
        this.cache = cache;
        this.title = view.getTitleText();
        this.body = view.getBodyText();
        this.width = view.getMeasuredWidth();
        this.height = view.getMeasuredHeight();
        this.titleMarginRight = view.getTitleMarginRight();
        this.params = view.getTextParams();
        this.key = TextLayoutCache.key(view, width, height);
    }

    @Override
    protected CachedLayouts doInBackground(Void... unused) {
        int titleWidth = Math.max(0, width - titleMarginRight);
        int titleLines = params.titleMaxLines > 0 ? params.titleMaxLines : Integer.MAX_VALUE;
        Layout titleLayout = build(title, params.titlePaint, titleWidth, params.titleLineHeight, titleLines);
        Layout bodyLayout = null;
        int room = height - titleLayout.getHeight() - params.spacing;
        if (!TextUtils.isEmpty(body) && room > 0) {
            int lineHeight = params.bodyLineHeight > 0 ? params.bodyLineHeight
                    : params.bodyPaint.getFontMetricsInt(null);
            int bodyLines = lineHeight > 0 ? room / lineHeight : 0;
            if (bodyLines > 0) bodyLayout = build(body, params.bodyPaint, width, params.bodyLineHeight, bodyLines);
        }
        return new CachedLayouts(titleLayout, bodyLayout);
    }

    private static Layout build(String text, TextPaint paint, int width, int lineHeight, int maxLines) {
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setMaxLines(maxLines)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setIncludePad(false);
        if (lineHeight > 0) builder.setLineSpacing(lineHeight - paint.getFontMetricsInt(null), 1f);
        return builder.build();
    }

    @Override
    protected void onPostExecute(CachedLayouts result) {
        if (cache.pendingTasks.get(view) != this) return;
        cache.pendingTasks.remove(view);
        cache.put(key, result);
        TextLayoutCache.applyLayouts(view, result);
    }
}
