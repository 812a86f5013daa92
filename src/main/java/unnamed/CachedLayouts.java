package unnamed;

import android.text.Layout;

/** A two-text view's built layouts: the title's, and the body's (null: no body, or no room for it). */
public class CachedLayouts {
    public final Layout title;
    public final Layout body;

    public CachedLayouts(Layout title, Layout body) {
        this.title = title;
        this.body = body;
    }
}
