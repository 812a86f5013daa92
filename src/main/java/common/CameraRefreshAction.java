package common;

import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.gallery.CameraItem;

import io.reactivex.functions.Consumer;

/** A tick of the older camera tile while its camera is shut: opens the tile's preview again. */
public final class CameraRefreshAction implements Consumer<Long> {
    private final CameraItem item;

    public CameraRefreshAction(CameraItem item) {
        this.item = item;
    }

    @Override
    public void accept(Long tick) {
        ViewGroup container = item.rootView.findViewById(R.id.cardview_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof CameraPreviewView) {
                ((CameraPreviewView) child).setPaused(false);
            }
        }
    }
}
