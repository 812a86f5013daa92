/*
 * Defers the fragment's onCapsLoaded call until the runnable is run, keeping the fragment
 * referenced until then.
 */
package o;

import com.sysabex.bip.ui.chat.caps.fragments.SmallCapsBrowserFragment;

/** Shows the half-height browser's current caps again. */
public final class RefreshRunnable implements Runnable {
    private final SmallCapsBrowserFragment fragment;

    public RefreshRunnable(SmallCapsBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onCapsLoaded();
    }
}
