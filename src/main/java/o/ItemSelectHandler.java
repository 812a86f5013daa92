package o;

import com.sysabex.bip.ui.chat.gallery.fragments.BaseGalleryFragment;

/** Keeps a grid position the adapter shows as selected (so that clearing the selection redraws it). */
public final class ItemSelectHandler {
    private final BaseGalleryFragment fragment;

    public ItemSelectHandler(BaseGalleryFragment fragment) {
        this.fragment = fragment;
    }

    public void onSelected(int position) {
        BaseGalleryFragment.selectPosition(fragment, position);
    }
}
