package o;

import android.content.Context;

import com.sysabex.bip.ui.chat.adapter.GroupedMediaDelegate;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Looks up, off the main thread, the first media link of a grouped media row's items, before its preview opens. */
public final class PreloadCallable implements Callable<String> {
    private final Context context;
    private final ArrayList imageUrls;

    public PreloadCallable(Context context, ArrayList imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public String call() {
        return GroupedMediaDelegate.getFirstMediaUrl(context, imageUrls);
    }
}
