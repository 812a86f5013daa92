/*
 * Passes a click on a poll option to the delegate's static onOptionChecked, together with the
 * bubble's holder and the clicked view itself.
 */
package common;

import android.view.View;

import com.sysabex.bip.ui.chat.adapter.richmedia.PollRmmDelegate;

/** A tap on one of a poll bubble's options. */
public final class OptionCheckedListener implements View.OnClickListener {
    private final PollRmmDelegate delegate;
    private final PollRmmDelegate.PollRmmViewHolder holder;

    /**
     * The delegate and holder are bound when the listener is made and used on every click.
     */
    public OptionCheckedListener(PollRmmDelegate delegate, PollRmmDelegate.PollRmmViewHolder holder) {
        this.delegate = delegate;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        PollRmmDelegate.onOptionChecked(delegate, holder, view);
    }
}
