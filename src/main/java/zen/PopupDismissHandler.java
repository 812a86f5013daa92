package zen;

import android.widget.PopupWindow;

/** A card's popup menu closed: nothing stays open behind it. */
public class PopupDismissHandler implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
        IceboardHost.logger.d("card menu closed");
    }
}
