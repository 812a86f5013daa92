/*
 * Routes a Send tap to one of two owners, either the contact-us screen or a poll bubble, fixed by
 * which constructor built the listener.
 */
package common;

import android.view.View;

import com.sysabex.bip.ui.chat.adapter.richmedia.PollRmmDelegate;
import com.sysabex.bip.ui.settings.NumberForContactUsActivity;

/** A Send button, told apart by its owner: "Reach us" hands the number on; a poll bubble sends its choice. */
public final class SendClickListener implements View.OnClickListener {
    /**
     * Each constructor sets one owner and leaves the other owner's fields null.
     */
    private final NumberForContactUsActivity activity;
    private final PollRmmDelegate poll;
    private final PollRmmDelegate.PollRmmViewHolder pollHolder;

    public SendClickListener(NumberForContactUsActivity activity) {
        this.activity = activity;
        this.poll = null;
        this.pollHolder = null;
    }

    public SendClickListener(PollRmmDelegate poll, PollRmmDelegate.PollRmmViewHolder pollHolder) {
        this.activity = null;
        this.poll = poll;
        this.pollHolder = pollHolder;
    }

    @Override
    public void onClick(View v) {
        // A non-null poll selects the poll path, and otherwise the activity handles the tap.
        if (poll != null) {
            PollRmmDelegate.onSendClicked(poll, pollHolder, v);
        } else {
            NumberForContactUsActivity.handleSend(activity);
        }
    }
}
