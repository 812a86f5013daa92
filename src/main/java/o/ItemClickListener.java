package o;

import android.view.View;

import zen.IceboardHost;
import com.yandex.zenkit.feed.ZenProfileView;

/** A menu row that opens something (history, blocked sources, country): recorded, and the menu closes. */
public class ItemClickListener implements View.OnClickListener {
    private final ZenProfileView view;

    public ItemClickListener(ZenProfileView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Object item = v.getTag();
        IceboardHost.logEvent("menu", "item", item instanceof zen.MenuItem ? ((zen.MenuItem) item).id : "");
        if (view.listener != null) view.listener.onCloseRequested();
    }
}
