/*
 * Holds a fragment, a row range and chat ids so that ConversationsFragment.refreshRowsOnUi can run
 * later, passing them through unchanged.
 */
package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import java.util.List;

/** Redraws the visible rows of these chats on the main thread. */
public final class RefreshRowsRunnable implements Runnable {
    private final ConversationsFragment fragment;
    private final int first;
    private final int last;
    private final List<String> jids;

    public RefreshRowsRunnable(ConversationsFragment fragment, int first, int last, List<String> jids) {
        this.fragment = fragment;
        this.first = first;
        this.last = last;
        // The list is kept, not copied, so changes the caller makes before run are seen.
        this.jids = jids;
    }

    @Override
    public void run() {
        ConversationsFragment.refreshRowsOnUi(fragment, first, last, jids);
    }
}
