/*
 * Forwards tab taps to the half-height browser fragment's static handler, passing the fragment it
 * was built with and the tapped view.
 */
package o;

import android.view.View;

import com.sysabex.bip.ui.chat.caps.fragments.SmallCapsBrowserFragment;

/** A tap on a tab of the half-height browser. */
public final class TabClickListener implements View.OnClickListener {
    private final SmallCapsBrowserFragment fragment;

    public TabClickListener(SmallCapsBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SmallCapsBrowserFragment.handleTabClick(fragment, view);
    }
}
