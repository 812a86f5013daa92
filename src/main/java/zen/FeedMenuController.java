package zen;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import com.sysabex.bip.R;
import com.yandex.zenkit.feed.OnboardingView;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's menu of a feed screen: a popup at the menu's pivot with the feed's own rows ("Refresh"). The host's
 * extra rows and logo are kept for it.
 */
public class FeedMenuController implements FeedPopupMenu.ItemListener {
    protected final View host;
    private final PopupWindow.OnDismissListener onDismiss;
    protected List customItems = new ArrayList();
    protected Drawable customLogo;
    private float pivotX;
    private float pivotY;
    private FeedPopupMenu menu;
    private boolean attached;

    public FeedMenuController(View host, PopupWindow.OnDismissListener onDismiss) {
        this.host = host;
        this.onDismiss = onDismiss;
    }

    public void setPivot(float x, float y) {
        pivotX = x;
        pivotY = y;
    }

    public void setCustomItems(List items) {
        customItems = items == null ? new ArrayList() : items;
    }

    public void setCustomLogo(Drawable logo) {
        customLogo = logo;
    }

    public void onAttached() {
        attached = true;
    }

    public void onDetached() {
        attached = false;
        dismiss();
    }

    public void show(OnboardingView view) {
        open(view);
    }

    protected FeedPopupMenu build() {
        FeedPopupMenu popup = new FeedPopupMenu(host.getContext());
        View row = popup.inflater.inflate(R.layout.yandex_zen_popup_menu_sub_item, popup.container, false);
        CardMenuItem refresh = new CardMenuItem(R.string.zen_menu_refresh);
        row.setTag(refresh);
        android.widget.TextView text = row.findViewById(R.id.menu_sub_item_text);
        text.setText(refresh.titleResId);
        text.setOnClickListener(new PopupItemClickListener(popup));
        popup.container.addView(row);
        return popup;
    }

    protected void open(View anchor) {
        if (!attached || (menu != null && menu.isShowing())) return;
        menu = build();
        menu.itemListener = this;
        menu.show(anchor, (int) pivotX, (int) pivotY, onDismiss);
    }

    public void dismiss() {
        if (menu != null && menu.isShowing()) menu.dismiss();
    }

    public void reset() {
        dismiss();
        menu = null;
    }

    @Override
    public void onItemPicked(CardMenuItem item) {
        if (item.titleResId == R.string.zen_menu_refresh && host instanceof OnboardingView) {
            ((OnboardingView) host).rebindScreen();
        }
    }
}
