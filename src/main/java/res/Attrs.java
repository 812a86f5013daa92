/*
 * Re-exports two styleable sets and their attribute indices as static fields of a nested class,
 * each taken from R.styleable when that class is first initialised.
 */
package res;

import com.yandex.zenkit.R;

/** Styleable sets of the feed's image views, under the names ParallaxImageView reads them by (the app's R.styleable). */
public final class Attrs {
    private Attrs() {
    }

    public static final class Styleable {
        /**
         * The int[] is the set passed to obtainStyledAttributes; the int fields after it are
         * indices into the TypedArray it returns.
         */
        public static final int[] ParallaxImageView = R.styleable.ParallaxImageView;
        public static final int enableParallaxY = R.styleable.ParallaxImageView_enableParallaxY;
        public static final int parallaxOffset = R.styleable.ParallaxImageView_parallaxOffset;
        public static final int parallaxGravity = R.styleable.ParallaxImageView_parallaxGravity;
        /**
         * The corner set offers one overall radius plus one index per corner.
         */
        public static final int[] CornerRadii = R.styleable.CornerRadii;
        public static final int cornerRadius = R.styleable.CornerRadii_cornerRadius;
        public static final int cornerTopLeft = R.styleable.CornerRadii_cornerTopLeft;
        public static final int cornerTopRight = R.styleable.CornerRadii_cornerTopRight;
        public static final int cornerBottomLeft = R.styleable.CornerRadii_cornerBottomLeft;
        public static final int cornerBottomRight = R.styleable.CornerRadii_cornerBottomRight;

        private Styleable() {
        }
    }
}
