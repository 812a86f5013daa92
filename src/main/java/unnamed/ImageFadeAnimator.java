package unnamed;

import android.view.View;

/** Fades a freshly loaded image in. */
public final class ImageFadeAnimator {
    public ImageFadeAnimator(View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(300).start();
    }
}
