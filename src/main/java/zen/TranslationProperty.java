package zen;

import android.util.Property;
import android.view.View;

/** A view property (translation) that a card's part moves along when the subscribe button comes in. */
public class TranslationProperty extends Property<View, Float> {
    private final Property<View, Float> target;

    public TranslationProperty(Property<View, Float> target) {
        super(Float.class, target.getName());
        this.target = target;
    }

    @Override
    public Float get(View view) {
        return target.get(view);
    }

    @Override
    public void set(View view, Float value) {
        target.set(view, value);
    }
}
