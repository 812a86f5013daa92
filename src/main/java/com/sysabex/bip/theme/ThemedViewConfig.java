package com.sysabex.bip.theme;

import android.app.Activity;
import android.view.View;

import java.util.Map;

/**
 * A view of a screen that follows the theme: by id, with a colour attribute for each of its properties (only the
 * background is named in the tree).
 */
public final class ThemedViewConfig {
    public static final String BACKGROUND_ATTRIBUTE = "background";

    public final Activity activity;
    public final int viewId;
    public final String tag;
    public final Object extra;
    public final Map<String, Integer> colorAttributes;

    public ThemedViewConfig(Activity activity, int viewId, String tag, Object extra, Map<String, Integer> colorAttributes) {
        this.activity = activity;
        this.viewId = viewId;
        this.tag = tag;
        this.extra = extra;
        this.colorAttributes = colorAttributes;
    }

    /** Paints the view with the current theme's colours. */
    public void apply(Activity host) {
        View view = host.findViewById(viewId);
        Integer background = colorAttributes.get(BACKGROUND_ATTRIBUTE);
        if (view != null && background != null) {
            view.setBackgroundColor(ThemeManager.INSTANCE.getColor(background));
        }
    }
}
