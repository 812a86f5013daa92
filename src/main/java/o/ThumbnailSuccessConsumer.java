/*
 * An RxJava Consumer that passes each bitmap it receives to GroupedMediaDelegate.setThumbnail,
 * together with the delegate, holder and placeholder fixed at construction.
 */
package o;

import android.graphics.Bitmap;

import com.sysabex.bip.ui.chat.adapter.GroupedMediaDelegate;

import io.reactivex.functions.Consumer;

/** A drawn grouped media thumbnail goes into its row, in the row's shape. */
public final class ThumbnailSuccessConsumer implements Consumer<Bitmap> {
    private final GroupedMediaDelegate delegate;
    private final GroupedMediaDelegate.ThumbnailHolder holder;
    private final Placeholder<Bitmap> placeholder;

    public ThumbnailSuccessConsumer(GroupedMediaDelegate delegate, GroupedMediaDelegate.ThumbnailHolder holder,
                                    Placeholder<Bitmap> placeholder) {
        this.delegate = delegate;
        this.holder = holder;
        this.placeholder = placeholder;
    }

    @Override
    public void accept(Bitmap bitmap) {
        // This class only hands the bitmap on; setting the row's image is left to setThumbnail,
        // which is also given the placeholder.
        GroupedMediaDelegate.setThumbnail(delegate, holder, placeholder, bitmap);
    }
}
