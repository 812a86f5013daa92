package res;

import com.yandex.zenkit.R;

/** The feed SDK's styleable attribute sets, under the names its views read them by (they are the app's R.styleable). */
public final class Injection {
    private Injection() {
    }

    public static final class Styleable {
        public static final int[] aspectRatioFrame = R.styleable.aspectRatioFrame;
        public static final int aspectRatioFrame_aspectRatio = R.styleable.aspectRatioFrame_aspectRatio;
        public static final int aspectRatioFrame_aspectRatioEnabled = R.styleable.aspectRatioFrame_aspectRatioEnabled;

        private Styleable() {
        }
    }
}
