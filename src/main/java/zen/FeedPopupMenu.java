package zen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** A list of menu rows the feed view builds (FeedView.buildPopupMenu); a picked row goes to the item listener. */
public class FeedPopupMenu {
    /** Told which row was picked. */
    public interface ItemListener {
        void onItemPicked(CardMenuItem item);
    }

    public final LayoutInflater inflater;
    public final ViewGroup container;
    public ItemListener itemListener;

    public FeedPopupMenu(Context context) {
        inflater = LayoutInflater.from(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        container = rows;
    }

    void pick(CardMenuItem item) {
        if (itemListener != null && item != null) itemListener.onItemPicked(item);
    }
}
