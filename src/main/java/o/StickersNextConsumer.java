package o;

import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import io.reactivex.functions.Consumer;

/** After a merge of the fetched packs: tells the screens that the packs changed. */
public final class StickersNextConsumer implements Consumer<Boolean> {
    public static final StickersNextConsumer INSTANCE = new StickersNextConsumer();

    @Override
    public void accept(Boolean merged) {
        MyStickersService.notifyPacksUpdated();
    }
}
