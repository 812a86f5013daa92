package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.views.StickerBrowserView;

import io.reactivex.functions.Consumer;

/** A word's search result: the browser files it and starts the next word. */
public final class WordLoadedConsumer implements Consumer<StickersEntity> {
    private final StickerBrowserView view;
    private final String word;

    public WordLoadedConsumer(StickerBrowserView view, String word) {
        this.view = view;
        this.word = word;
    }

    @Override
    public void accept(StickersEntity entity) {
        StickerBrowserView.cacheEntity(view, word, entity);
    }
}
