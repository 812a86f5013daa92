package zen;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view's height as its subscribe button comes and goes: the height set in the layout plus the room the button
 * takes (the controller's shift, negative while the button shows).
 */
public class ResizeAnimation extends Property<View, Float> {
    private final AnimationMode mode;
    private final int baseHeight;
    private float shift;

    public ResizeAnimation(AnimationMode mode, int baseHeight) {
        super(Float.class, "height");
        this.mode = mode;
        this.baseHeight = baseHeight;
    }

    @Override
    public Float get(View view) {
        return shift;
    }

    @Override
    public void set(View view, Float value) {
        shift = value;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = baseHeight + Math.round(-value);
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
