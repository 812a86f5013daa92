package o;

import io.reactivex.functions.Consumer;

import com.sysabex.bip.ui.search.delegates.ConversationSearchDelegate;

/** A failed chat delete: a snackbar with the error's text (ConversationSearchDelegate.showErrorSnackbar). */
public final class SendErrorHandler implements Consumer<Throwable> {
    private final ConversationSearchDelegate delegate;

    public SendErrorHandler(ConversationSearchDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(Throwable error) {
        ConversationSearchDelegate.showErrorSnackbar(delegate, error);
    }
}
