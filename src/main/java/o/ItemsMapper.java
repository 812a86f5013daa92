/*
 * Puts a loaded gallery page in the order given by BaseGalleryFragment.sortByDate, for use as an
 * RxJava map step.
 */
package o;

import com.sysabex.bip.ui.chat.gallery.fragments.BaseGalleryFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/** A loaded gallery page, newest first. */
public final class ItemsMapper implements Function<List, ArrayList> {
    @Override
    public ArrayList apply(List items) {
        return BaseGalleryFragment.sortByDate(items);
    }
}
