/*
 * Hands the result of the message-exists check to BaseMessageInfoActivity.finishIfRequested, for
 * the activity given at construction.
 */
package common;

import com.sysabex.bip.ui.chat.BaseMessageInfoActivity;

import io.reactivex.functions.Consumer;

/** Closes the info screen once its message is gone (BaseMessageInfoActivity.finishIfRequested). */
public final class FinishIfRequestedConsumer implements Consumer<Boolean> {
    private final BaseMessageInfoActivity activity;

    public FinishIfRequestedConsumer(BaseMessageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean exists) {
        // The flag is passed on as received; finishIfRequested decides whether the screen closes.
        BaseMessageInfoActivity.finishIfRequested(activity, exists);
    }
}
