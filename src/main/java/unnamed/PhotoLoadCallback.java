package unnamed;

import android.graphics.Bitmap;

import com.yandex.zenkit.feed.views.CardUtils;
import com.yandex.zenkit.feed.views.SimilarCardView;
import com.yandex.zenkit.webBrowser.VideoActivity;

import zen.BitmapLoadCallback;
import zen.ImageHolder;

/** Shows a loaded photo: the video screen's poster, or a similar item card's photo (faded in). */
public class PhotoLoadCallback implements BitmapLoadCallback {
    private final VideoActivity activity;
    private final SimilarCardView card;

    public PhotoLoadCallback(VideoActivity activity) {
        this.activity = activity;
        this.card = null;
    }

    public PhotoLoadCallback(SimilarCardView card) {
        this.activity = null;
        this.card = card;
    }

    @Override
    public void onImageLoaded(ImageHolder holder, Bitmap bitmap, Bitmap previous) {
        if (activity != null) {
            VideoActivity.getPhotoView(activity).setImageBitmap(bitmap);
        } else if (SimilarCardView.getPhoto(card) != null && bitmap != null) {
            // A card's photo fades in over what it showed.
            CardUtils.fadeInBitmap(card.getContext(), bitmap, SimilarCardView.getPhoto(card));
        }
    }
}
