/*
 * Rebuilds the profile menu from the view's menu data each time it runs. It empties the row
 * container and shows the account block only when the data has auth. Then, for each item in order,
 * it takes a row (a fixed row for a known id, or one inflated once and cached), fills in the
 * title, switch or current value, binds the icon and adds the row back. Rows are reused from run
 * to run.
 */
package zen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yandex.zenkit.Zen;
import com.yandex.zenkit.feed.ZenProfileView;

/**
 * Lays the menu's rows out from the menu data: each row in its place (title; the pictures switch at its setting; the
 * autoplay row with its current choice), and the account block only for a signed-in user.
 */
public class RefreshTask implements Runnable {
    private final ZenProfileView view;

    public RefreshTask(ZenProfileView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The container is cleared first, so a run with null data leaves the menu empty.
        view.menuItemsContainer.removeAllViews();
        MenuData data = view.menuData;
        // This comes before the early return, so missing data also hides the account block.
        if (view.authBlock != null) view.authBlock.setVisibility(data != null && data.auth != null ? View.VISIBLE : View.GONE);
        if (data == null) return;
        for (MenuItem item : data.items) {
            ViewGroup row = rowFor(item);
            row.setTag(item);
            TextView text = ZenProfileView.getItemText(row);
            if (text != null) text.setText(item.title);
            if ("images".equals(item.id)) {
                // If Zen is not yet initialized, the switch shows off instead of reading the
                // config.
                ZenProfileView.getItemSwitch(row).checked = Zen.isInitialized() && Zen.getConfig().getEnableImages();
            } else if ("browser".equals(item.id)) {
                ZenProfileView.getItemSwitch(row).checked = Zen.isInitialized() && Zen.getConfig().getOpenCardInWebView();
            } else if ("autoplay".equals(item.id)) {
                EnumData values = ValueClickListener.autoplay(view.getContext());
                ChoiceOption current = values.options.get(values.selected);
                // A null option leaves the value text empty instead of failing.
                ZenProfileView.getItemValue(row).setText(current == null ? "" : current.text);
            }
            item.icon.bind(view.imageLoadCallback);
            // A reused row may still sit in a parent, and addView throws for a child that already
            // has one, so the row is detached first.
            if (row.getParent() != null) ((ViewGroup) row.getParent()).removeView(row);
            view.menuItemsContainer.addView(row);
        }
    }

    /**
     * Each known id maps to one of the view's fixed rows. Any other id gets a row inflated once,
     * given the item click listener and cached in itemViews under that id. item.id must not be
     * null, because a switch on a null String throws.
     */
    private ViewGroup rowFor(MenuItem item) {
        switch (item.id) {
            case "comments": return view.commentsItem;
            case "browser": return view.browserItem;
            case "images": return view.imagesItem;
            case "autoplay": return view.autoplayItem;
            case "country": return view.countryItem;
            case "blocked": return view.blockedItem;
            default:
                ViewGroup row = (ViewGroup) view.itemViews.get(item.id);
                if (row == null) {
                    row = ZenProfileView.inflateMenuItem(view.getContext(), view.menuItemsContainer);
                    row.setOnClickListener(view.itemClickListener);
                    view.itemViews.put(item.id, row);
                }
                return row;
        }
    }
}
