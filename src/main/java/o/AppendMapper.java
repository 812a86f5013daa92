package o;

import android.util.Pair;

import com.sysabex.bip.ui.chat.gallery.fragments.BaseGalleryFragment;

import java.util.ArrayList;

import io.reactivex.functions.Function;

/** Puts a loaded gallery page into the grid (appended, or the newer items in front): the changed range. */
public final class AppendMapper implements Function<ArrayList, Pair> {
    private final BaseGalleryFragment fragment;
    private final boolean prepend;

    public AppendMapper(BaseGalleryFragment fragment, boolean prepend) {
        this.fragment = fragment;
        this.prepend = prepend;
    }

    @Override
    public Pair apply(ArrayList items) {
        return BaseGalleryFragment.appendItems(fragment, prepend, items);
    }
}
