/*
 * A consumer that pairs each Boolean outcome with the flag fixed at construction and passes both
 * to ConversationSearchDelegate.showPinResult.
 */
package o;

import io.reactivex.functions.Consumer;

import com.sysabex.bip.ui.search.delegates.ConversationSearchDelegate;

/** The pin/unpin answer: a toast (ConversationSearchDelegate.showPinResult). */
public final class PinResultListener implements Consumer<Boolean> {
    /**
     * True for a pin request and false for unpin.
     */
    private final boolean pin;

    public PinResultListener(boolean pin) {
        this.pin = pin;
    }

    @Override
    public void accept(Boolean done) {
        ConversationSearchDelegate.showPinResult(pin, done);
    }
}
