package o;

import android.content.Context;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.views.StickerBrowserView;

import java.util.concurrent.Callable;

/** One word of a sticker search: the stickers of all the shop's packs with a tag close to it. */
public final class WordSearchSource implements Callable<StickersEntity> {
    private final Context context;
    private final String word;

    public WordSearchSource(Context context, String word) {
        this.context = context;
        this.word = word;
    }

    @Override
    public StickersEntity call() {
        return StickerBrowserView.searchStickers(context, word);
    }
}
