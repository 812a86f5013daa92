package o;

import com.sysabex.bip.ui.chat.adapter.GroupedMediaDelegate;

import io.reactivex.functions.Consumer;

/** A failed look-up before a grouped media preview: logged as a warning, the preview does not open. */
public final class PreloadErrorConsumer implements Consumer<Throwable> {
    public static final PreloadErrorConsumer INSTANCE = new PreloadErrorConsumer();

    private PreloadErrorConsumer() {
    }

    @Override
    public void accept(Throwable error) {
        GroupedMediaDelegate.logWarning(error);
    }
}
