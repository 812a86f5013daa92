/*
 * Wraps a CircleFadeView's circle paint alpha as a named Integer Property, so an animator can read
 * the current value through getPaintAlpha and write each new frame's value through setPaintAlpha.
 */
package unnamed;

import android.util.Property;

import com.yandex.zenkit.feed.CircleFadeView;

/** A CircleFadeView's circle paint alpha, for its animators. */
public class CirclePaintAlphaProperty extends Property<CircleFadeView, Integer> {
    public CirclePaintAlphaProperty(Class<Integer> type, String name) {
        super(type, name);
    }

    @Override
    public Integer get(CircleFadeView view) {
        return view.getPaintAlpha();
    }

    @Override
    public void set(CircleFadeView view, Integer value) {
        view.setPaintAlpha(value);
    }
}
