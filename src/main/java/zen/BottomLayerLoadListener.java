package zen;

import android.graphics.Bitmap;

import com.yandex.zenkit.feed.views.NarrativeCardView;

/** The narrative card's bottom picture layer arrived: it is counted, and once every layer is in they fade in. */
public class BottomLayerLoadListener implements BitmapLoadCallback {
    private final NarrativeCardView card;

    public BottomLayerLoadListener(NarrativeCardView card) {
        this.card = card;
    }

    @Override
    public void onImageLoaded(ImageHolder holder, Bitmap bitmap, Bitmap previous) {
        card.bottomLayerView.setImageBitmap(bitmap);
        if (bitmap != null && previous == null) card.loadedCount++;
        card.startFadeIn();
    }
}
