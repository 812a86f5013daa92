/*
 * Forwards each click to SmallCapsBrowserFragment's static handler, pairing the tapped view with
 * the fragment given at construction.
 */
package o;

import android.view.View;

import com.sysabex.bip.ui.chat.caps.fragments.SmallCapsBrowserFragment;

/** A tap on a cap of the half-height browser. */
public final class AdapterClickListener implements View.OnClickListener {
    private final SmallCapsBrowserFragment fragment;

    public AdapterClickListener(SmallCapsBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment is passed explicitly because the handler is static.
        SmallCapsBrowserFragment.handleCapItemClick(fragment, view);
    }
}
