package unnamed;

import android.graphics.Bitmap;

import com.yandex.zenkit.feed.views.FacebookCardFace;

/** A Facebook ad face's cover picture arrived: the face shows it. */
public class CoverImageListener implements Ad {
    private final FacebookCardFace face;

    public CoverImageListener(FacebookCardFace face) {
        this.face = face;
    }

    @Override
    public void onImageLoaded(zen.ImageHolder holder, Bitmap bitmap, Bitmap previous) {
        FacebookCardFace.getCoverImage(face).setImageBitmap(bitmap);
    }
}
