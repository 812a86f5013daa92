package zen;

import android.view.View;

import com.yandex.zenkit.feed.views.DirectCardFace;

/** A tap on a Direct face goes to the ad network's view of its bound ad (nothing bound: nothing happens). */
public class AdClickListener implements View.OnClickListener {
    private final DirectCardFace face;

    public AdClickListener(DirectCardFace face) {
        this.face = face;
    }

    @Override
    public void onClick(View v) {
        if (face.adHolder != null && face.adHolder.state != AdState.DESTROYED) {
            face.adHolder.getAdView().performClick();
        }
    }
}
