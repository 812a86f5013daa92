package zen;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sysabex.bip.R;
import com.yandex.zenkit.feed.FeedMenuView;
import com.yandex.zenkit.feed.FeedMenuView$HostView;
import com.yandex.zenkit.feed.OnboardingView;

import java.util.List;

/**
 * The feed's menu over a feed screen (the feed or the onboarding): the menu view (its header and the profile panel with
 * the feed's settings) in a window over the screen, opening from the menu's pivot; the host's extra rows and logo go
 * to it. The host takes it away when it has closed (FeedMenuView$HostView.reset).
 */
public class FeedMenuController {
    private final View host;
    private final PopupWindow.OnDismissListener onDismiss;
    private List customItems;
    private Drawable customLogo;
    private float pivotX;
    private float pivotY;
    private PopupWindow window;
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
        customItems = items;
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

    protected void open(FeedMenuView$HostView hostView) {
        if (!attached || (window != null && window.isShowing())) return;
        FeedMenuView menu = (FeedMenuView) LayoutInflater.from(host.getContext()).inflate(R.layout.yandex_zen_feed_menu, null);
        menu.setHostView(hostView);
        menu.setPivot(pivotX, pivotY);
        menu.setCustomFeedMenuItemList(customItems);
        if (customLogo != null) menu.setCustomLogo(customLogo);
        window = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setOnDismissListener(onDismiss);
        hostView.getController().menuShown = true;
        window.showAtLocation(host, Gravity.TOP | Gravity.START, 0, 0);
    }

    /** The menu's window, while it shows. */
    public View getMenuView() {
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    public void dismiss() {
        if (window != null && window.isShowing()) window.dismiss();
    }

    public void reset() {
        dismiss();
        window = null;
    }
}
