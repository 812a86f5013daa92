/*
 * Exposes the layout's background width as an Integer Property: an int animator reads it through
 * getBackgroundWidth and writes each frame through RoundFrameLayout.applyBackgroundWidth.
 */
package zen;

import android.util.Property;

import com.yandex.zenkit.feed.RoundFrameLayout;

/** The round background's background Width as an animatable property. */
public class BackgroundWidthProperty extends Property<RoundFrameLayout, Integer> {
    public BackgroundWidthProperty(Class<Integer> type, String name) {
        super(type, name);
    }

    @Override
    public Integer get(RoundFrameLayout layout) {
        return layout.getBackgroundWidth();
    }

    @Override
    public void set(RoundFrameLayout layout, Integer value) {
        RoundFrameLayout.applyBackgroundWidth(layout, value);
    }
}
