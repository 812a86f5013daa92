package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import io.reactivex.functions.Consumer;

/** A scroll request for the older chat list (a row position). */
public final class ScrollEventConsumer implements Consumer<Integer> {
    private final ConversationsFragment fragment;

    public ScrollEventConsumer(ConversationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Integer position) {
        ConversationsFragment.handleScrollEvent(fragment, position);
    }
}
