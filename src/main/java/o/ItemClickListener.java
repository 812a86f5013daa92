package o;

import android.view.View;

import zen.IceboardHost;
import com.sysabex.bip.ui.chat.gallery.fragments.BaseGalleryFragment;
import com.yandex.zenkit.feed.ZenProfileView;

/**
 * Two callers' taps under one name: a feed menu row that opens something (history, blocked sources, country), recorded
 * before the menu closes; or a tap on the gallery's empty view, which sends the grid back to its top.
 */
public class ItemClickListener implements View.OnClickListener {
    private final ZenProfileView view;
    private final BaseGalleryFragment fragment;

    public ItemClickListener(ZenProfileView view) {
        this.view = view;
        this.fragment = null;
    }

    public ItemClickListener(BaseGalleryFragment fragment) {
        this.view = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            if (fragment.recyclerView != null) {
                fragment.recyclerView.scrollToPosition(0);
            }
            return;
        }
        Object item = v.getTag();
        IceboardHost.logEvent("menu", "item", item instanceof zen.MenuItem ? ((zen.MenuItem) item).id : "");
        if (view.listener != null) view.listener.onCloseRequested();
    }
}
