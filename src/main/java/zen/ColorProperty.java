/*
 * Lets an animator read and write a RoundFrameLayout's colour through its getColor and setColor,
 * with the colour held as an Integer.
 */
package zen;

import android.util.Property;

import com.yandex.zenkit.feed.RoundFrameLayout;

/** The round background's Color as an animatable property. */
public class ColorProperty extends Property<RoundFrameLayout, Integer> {
    public ColorProperty(Class<Integer> type, String name) {
        super(type, name);
    }

    @Override
    public Integer get(RoundFrameLayout layout) {
        return layout.getColor();
    }

    @Override
    public void set(RoundFrameLayout layout, Integer value) {
        layout.setColor(value);
    }
}
