/*
 * Binds one follow-me row's delegate and view holder to its cancel button. A click then reaches
 * the delegate's static cancel handler together with the row it came from and the clicked view.
 */
package o;

import android.view.View;

import com.sysabex.bip.ui.chat.adapter.FollowMeChatMessageDelegate;

/** A follow-me row's cancel button: cancels the sent request (FollowMeChatMessageDelegate.onCancelClicked). */
public final class CancelFollowMeClickListener implements View.OnClickListener {
    private final FollowMeChatMessageDelegate delegate;
    private final FollowMeChatMessageDelegate.FollowMeViewHolder holder;

    public CancelFollowMeClickListener(FollowMeChatMessageDelegate delegate, FollowMeChatMessageDelegate.FollowMeViewHolder holder) {
        this.delegate = delegate;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        FollowMeChatMessageDelegate.onCancelClicked(delegate, holder, view);
    }
}
