package o;

import com.sysabex.bip.ui.customviews.BipNavigationViewItem;

import io.reactivex.functions.Consumer;

/** Hands a bottom navigation item's (throttled) click on to its tab callback. */
public final class ClickConsumer implements Consumer<Object> {
    private final BipNavigationViewItem item;

    public ClickConsumer(BipNavigationViewItem item) {
        this.item = item;
    }

    @Override
    public void accept(Object click) {
        BipNavigationViewItem.dispatchTabClick(item);
    }
}
