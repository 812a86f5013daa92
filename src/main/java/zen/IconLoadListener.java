package zen;

import android.graphics.Bitmap;

import com.yandex.zenkit.feed.views.NarrativeCardView;

/** The narrative card's button icon arrived: the button shows it. */
public class IconLoadListener implements BitmapLoadCallback {
    private final NarrativeCardView card;

    public IconLoadListener(NarrativeCardView card) {
        this.card = card;
    }

    @Override
    public void onImageLoaded(ImageHolder holder, Bitmap bitmap, Bitmap previous) {
        card.iconView.setImageBitmap(bitmap);
    }
}
