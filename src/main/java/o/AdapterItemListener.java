package o;

import android.view.View;

import com.sysabex.bip.ui.chat.caps.fragments.SmallCapsBrowserFragment;

/** A long press on a cap of the half-height browser: its menu. */
public final class AdapterItemListener implements View.OnLongClickListener {
    private final SmallCapsBrowserFragment fragment;

    public AdapterItemListener(SmallCapsBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        return SmallCapsBrowserFragment.handleCapItemLongClick(fragment, view);
    }
}
