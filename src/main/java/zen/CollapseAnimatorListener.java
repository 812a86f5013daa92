package zen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.yandex.zenkit.feed.views.DirectCardFace;

/**
 * The end of a Direct face's collapse: the face is gone, its content gets back its height and opacity for the next
 * bind, and the face may collapse again.
 */
public class CollapseAnimatorListener extends AnimatorListenerAdapter {
    private final DirectCardFace face;
    private final int contentHeight;

    public CollapseAnimatorListener(DirectCardFace face, int contentHeight) {
        this.face = face;
        this.contentHeight = contentHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        face.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = face.contentView.getLayoutParams();
        if (params != null) {
            params.height = contentHeight;
            face.contentView.setLayoutParams(params);
        }
        face.contentView.setAlpha(1f);
        if (face.animator == animation) face.animator = null;
    }
}
