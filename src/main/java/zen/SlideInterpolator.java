package zen;

import android.view.animation.Interpolator;

/** The tab switch's full-width flip: slow at both ends, fast in the middle (a half cosine). */
public class SlideInterpolator implements Interpolator {
    public SlideInterpolator(byte unused) {
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.cos((input + 1) * Math.PI) / 2.0 + 0.5);
    }
}
