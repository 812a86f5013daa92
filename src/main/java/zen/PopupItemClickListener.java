package zen;

import android.view.View;

/** A tap on a popup menu's row picks the row's item (the row carries it as its tag). */
public class PopupItemClickListener implements View.OnClickListener {
    private final FeedPopupMenu menu;

    public PopupItemClickListener(FeedPopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        Object tag = ((View) v.getParent()).getTag();
        menu.pick(tag instanceof CardMenuItem ? (CardMenuItem) tag : null);
    }
}
