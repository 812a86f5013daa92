package o;

import com.sysabex.bip.ui.chat.adapter.GroupedMediaDelegate;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

/** With the first item's media link found, the grouped media preview opens on the row's items. */
public final class PreloadSuccessConsumer implements Consumer<String> {
    private final GroupedMediaDelegate delegate;
    private final ArrayList imageUrls;

    public PreloadSuccessConsumer(GroupedMediaDelegate delegate, ArrayList imageUrls) {
        this.delegate = delegate;
        this.imageUrls = imageUrls;
    }

    @Override
    public void accept(String firstMediaUrl) {
        GroupedMediaDelegate.openPreview(delegate, imageUrls, firstMediaUrl);
    }
}
