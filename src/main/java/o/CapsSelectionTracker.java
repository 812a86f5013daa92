package o;

import com.sysabex.entities.Caps.GalleryCap;

import common.CapsStore;

/** A caps picked to be sent: it becomes the first of the recent caps. */
public final class CapsSelectionTracker {
    private CapsSelectionTracker() {
    }

    public static void trackSelection(GalleryCap cap) {
        CapsStore.addRecentCap(cap);
    }
}
