/*
 * Adapts the caps list adapter to two layout-type enums and to settable click listeners. The base
 * adapter gets fixed lambdas that forward to the current clickListener and longClickListener
 * fields. This lets listeners be set, replaced or cleared after construction without touching the
 * base adapter.
 */
package o;

import android.content.Context;
import android.view.View;

import com.sysabex.bip.stickercaps.caps.helper.LayoutType;
import com.sysabex.bip.ui.adapters.CapsRecyclerViewAdapter;
import com.sysabex.entities.Caps.GalleryCap;

import java.util.List;

/** The caps browsers' list of caps (the caps list adapter, CapsRecyclerViewAdapter), with its click listeners. */
public final class CapsAdapter extends CapsRecyclerViewAdapter {
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;

    public CapsAdapter(Context context, List<GalleryCap> caps, LayoutType layoutType, int width, int height) {
        // Maps the browser's layout type to the list's own enum; any value other than FULL or
        // GRID, null included, becomes HALF.
        super(context, caps, layoutType == LayoutType.FULL ? com.selradex.caps.helper.LayoutType.FULL
                : layoutType == LayoutType.GRID ? com.selradex.caps.helper.LayoutType.GRID : com.selradex.caps.helper.LayoutType.HALF,
                width, height);
        onItemClickListener = v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        };
        // A long click counts as handled only when a listener exists and returns true; with none
        // it yields false.
        onItemLongClickListener = v -> longClickListener != null && longClickListener.onLongClick(v);
    }

    /** The older browser's form: the list's own layout type. */
    public CapsAdapter(Context context, List<GalleryCap> caps, com.selradex.caps.helper.LayoutType layoutType, int width, int height) {
        // The reverse mapping, with the same fallback: anything but FULL or GRID, null included,
        // becomes HALF.
        this(context, caps, layoutType == com.selradex.caps.helper.LayoutType.FULL ? LayoutType.FULL
                : layoutType == com.selradex.caps.helper.LayoutType.GRID ? LayoutType.GRID : LayoutType.HALF, width, height);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    /** Drops the listeners (the list is replaced). */
    public void release() {
        // After this, clicks reach the forwarding lambdas, find null and do nothing.
        clickListener = null;
        longClickListener = null;
    }
}
