package o;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import zen.ImageCache;
import zen.ImageViewLoader;

/**
 * Two callers' loaders under one name: a feed card's photo (or logo) loader, the image at an address into the card's
 * ImageView; or a page of the device's photos from the given position.
 */
public class PhotoLoader extends ImageViewLoader implements ObservableOnSubscribe<List<MediaItem2>> {
    private final Context context;
    private final int offset;

    public PhotoLoader(ImageCache cache, ImageView imageView) {
        super(cache, imageView);
        this.context = null;
        this.offset = 0;
    }

    public PhotoLoader(Context context, int offset) {
        super(null, null);
        this.context = context;
        this.offset = offset;
    }

    @Override
    public void subscribe(ObservableEmitter<List<MediaItem2>> emitter) {
        emitter.onNext(MediaQuery.queryPhotos(context, offset));
        emitter.onComplete();
    }
}
