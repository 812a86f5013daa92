/*
 * A click listener that keeps one delegate and, on each tap, passes that delegate and the tapped
 * view to the delegate class's static reject handler.
 */
package o;

import android.view.View;

import com.sysabex.bip.ui.chat.adapter.FollowMeChatMessageDelegate;

/** A received follow-me request's reject button (FollowMeChatMessageDelegate.onRejectClicked). */
public final class FollowMeButton2ClickListener implements View.OnClickListener {
    private final FollowMeChatMessageDelegate delegate;

    public FollowMeButton2ClickListener(FollowMeChatMessageDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        FollowMeChatMessageDelegate.onRejectClicked(delegate, view);
    }
}
