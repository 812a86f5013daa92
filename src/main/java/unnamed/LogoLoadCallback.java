/*
 * An image-load callback that puts the loaded bitmap into the activity's domain logo view when it
 * has one; the previous bitmap is not used.
 */
package unnamed;

import android.graphics.Bitmap;

import com.yandex.zenkit.webBrowser.VideoActivity;

import zen.ImageHolder;

/** Shows the source's logo once it is loaded. */
public class LogoLoadCallback implements Ad {
    private final VideoActivity activity;

    public LogoLoadCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(ImageHolder holder, Bitmap bitmap, Bitmap previous) {
        if (VideoActivity.getDomainLogo(activity) != null) VideoActivity.getDomainLogo(activity).setImageBitmap(bitmap);
    }
}
