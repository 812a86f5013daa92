package zen;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/** A popup menu of the feed: its rows go into the container; a picked row goes to the item listener. */
public class FeedPopupMenu {
    /** Told which row was picked. */
    public interface ItemListener {
        void onItemPicked(CardMenuItem item);
    }

    public final LayoutInflater inflater;
    public final ViewGroup container;
    public ItemListener itemListener;
    private final PopupWindow window;

    public FeedPopupMenu(Context context) {
        inflater = LayoutInflater.from(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(0xFFFFFFFF);
        container = rows;
        window = new PopupWindow(rows, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void show(View anchor, int x, int y, PopupWindow.OnDismissListener onDismiss) {
        window.setOnDismissListener(onDismiss);
        window.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    void pick(CardMenuItem item) {
        dismiss();
        if (itemListener != null && item != null) itemListener.onItemPicked(item);
    }
}
