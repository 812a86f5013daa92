/*
 * An RxJava consumer for errors: each Throwable it receives goes to
 * ConversationsFragment.handlePinError, together with the fragment it was built for.
 */
package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import io.reactivex.functions.Consumer;

/** Pinning failed: the older chat list says so. */
public final class PinErrorConsumer implements Consumer<Throwable> {
    private final ConversationsFragment fragment;

    public PinErrorConsumer(ConversationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        ConversationsFragment.handlePinError(fragment, error);
    }
}
