package o;

import android.view.View;

import com.sysabex.bip.ui.chat.gallery.fragments.BaseGalleryFragment;

/** A tap on the gallery's empty view: the grid goes back to its top. */
public final class ItemClickListener implements View.OnClickListener {
    private final BaseGalleryFragment fragment;

    public ItemClickListener(BaseGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.recyclerView != null) {
            fragment.recyclerView.scrollToPosition(0);
        }
    }
}
