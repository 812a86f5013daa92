package o;

import com.sysabex.bip.stickercaps.sticker.views.StickerBrowserView;

import io.reactivex.functions.Consumer;

/** A word search that failed: the browser logs it. */
public final class WordLoadErrorConsumer implements Consumer<Throwable> {
    public static final WordLoadErrorConsumer INSTANCE = new WordLoadErrorConsumer();

    @Override
    public void accept(Throwable error) {
        StickerBrowserView.logError(error);
    }
}
