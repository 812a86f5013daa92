/*
 * Exposes the layout's background height as an Integer Property: an int animator reads it through
 * getBackgroundHeight and writes each frame through RoundFrameLayout.applyBackgroundHeight.
 */
package zen;

import android.util.Property;

import com.yandex.zenkit.feed.RoundFrameLayout;

/** The round background's background Height as an animatable property. */
public class BackgroundHeightProperty extends Property<RoundFrameLayout, Integer> {
    public BackgroundHeightProperty(Class<Integer> type, String name) {
        super(type, name);
    }

    @Override
    public Integer get(RoundFrameLayout layout) {
        return layout.getBackgroundHeight();
    }

    @Override
    public void set(RoundFrameLayout layout, Integer value) {
        RoundFrameLayout.applyBackgroundHeight(layout, value);
    }
}
