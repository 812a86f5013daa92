/*
 * Stateless comparator for gallery caps that forwards each comparison to
 * SmallCapsBrowserFragment.compareByPopOrder.
 */
package o;

import com.sysabex.entities.Caps.GalleryCap;

import com.sysabex.bip.ui.chat.caps.fragments.SmallCapsBrowserFragment;

import java.util.Comparator;

/** Popular caps by their popularity order, highest first. */
public final class PopOrderComparator implements Comparator<GalleryCap> {
    public static final PopOrderComparator INSTANCE = new PopOrderComparator();

    /**
     * Private, so INSTANCE is the only object; callers pass it to sorts directly.
     */
    private PopOrderComparator() {
    }

    @Override
    public int compare(GalleryCap first, GalleryCap second) {
        return SmallCapsBrowserFragment.compareByPopOrder(first, second);
    }
}
