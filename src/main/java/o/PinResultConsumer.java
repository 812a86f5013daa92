package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import io.reactivex.functions.Consumer;

/** Pinning was stored (true) or refused (false, the pin limit). */
public final class PinResultConsumer implements Consumer<Boolean> {
    private final ConversationsFragment fragment;

    public PinResultConsumer(ConversationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean pinned) {
        ConversationsFragment.handlePinResult(fragment, pinned);
    }
}
