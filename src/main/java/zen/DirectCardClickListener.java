package zen;

import android.view.View;

import com.yandex.zenkit.feed.views.DirectCardView;

/** A tap on a Direct card outside its faces goes to its first shown face. */
public class DirectCardClickListener implements View.OnClickListener {
    private final DirectCardView cardView;

    public DirectCardClickListener(DirectCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        for (CardFace face : cardView.faces) {
            if (face.getVisibility() == View.VISIBLE) {
                face.performClick();
                return;
            }
        }
    }
}
