package unnamed;

import android.graphics.Bitmap;

import com.yandex.zenkit.feed.views.FacebookCardFace;

/** A Facebook ad face's icon arrived: the face shows it. */
public class IconImageListener implements Ad {
    private final FacebookCardFace face;

    public IconImageListener(FacebookCardFace face) {
        this.face = face;
    }

    @Override
    public void onImageLoaded(zen.ImageHolder holder, Bitmap bitmap, Bitmap previous) {
        FacebookCardFace.getIconImage(face).setImageBitmap(bitmap);
    }
}
