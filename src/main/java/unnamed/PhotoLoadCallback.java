package unnamed;

import android.graphics.Bitmap;

import com.yandex.zenkit.webBrowser.VideoActivity;

import zen.ImageHolder;

/** Shows the video's poster once it is loaded. */
public class PhotoLoadCallback implements Ad {
    private final VideoActivity activity;

    public PhotoLoadCallback(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(ImageHolder holder, Bitmap bitmap, Bitmap previous) {
        VideoActivity.getPhotoView(activity).setImageBitmap(bitmap);
    }
}
