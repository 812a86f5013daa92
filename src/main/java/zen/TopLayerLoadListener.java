package zen;

import android.graphics.Bitmap;

import com.yandex.zenkit.feed.views.NarrativeCardView;

/** The narrative card's top picture layer arrived: it is counted, and once every layer is in they fade in. */
public class TopLayerLoadListener implements BitmapLoadCallback {
    private final NarrativeCardView card;

    public TopLayerLoadListener(NarrativeCardView card) {
        this.card = card;
    }

    @Override
    public void onImageLoaded(ImageHolder holder, Bitmap bitmap, Bitmap previous) {
        card.topLayerView.setImageBitmap(bitmap);
        if (bitmap != null && previous == null) card.loadedCount++;
        card.startFadeIn();
    }
}
