/*
 * Wraps a CircleFadeView's circle radius as a named Integer Property: an animator reads the
 * starting radius through getRadius, then pushes each new frame's radius through setRadius.
 */
package unnamed;

import android.util.Property;

import com.yandex.zenkit.feed.CircleFadeView;

/** A CircleFadeView's circle radius, for its animators. */
public class CircleRadiusProperty extends Property<CircleFadeView, Integer> {
    public CircleRadiusProperty(Class<Integer> type, String name) {
        super(type, name);
    }

    @Override
    public Integer get(CircleFadeView view) {
        return view.getRadius();
    }

    @Override
    public void set(CircleFadeView view, Integer value) {
        view.setRadius(value);
    }
}
