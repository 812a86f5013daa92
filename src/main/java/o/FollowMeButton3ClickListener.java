/*
 * A click listener that keeps one delegate and, on each tap, passes that delegate and the tapped
 * view to the delegate class's static accept handler.
 */
package o;

import android.view.View;

import com.sysabex.bip.ui.chat.adapter.FollowMeChatMessageDelegate;

/** A received follow-me request's accept button (FollowMeChatMessageDelegate.onAcceptClicked). */
public final class FollowMeButton3ClickListener implements View.OnClickListener {
    private final FollowMeChatMessageDelegate delegate;

    public FollowMeButton3ClickListener(FollowMeChatMessageDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        FollowMeChatMessageDelegate.onAcceptClicked(delegate, view);
    }
}
