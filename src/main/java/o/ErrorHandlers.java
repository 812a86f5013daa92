package o;

import io.reactivex.functions.Consumer;

import com.sysabex.bip.ui.search.delegates.ConversationSearchDelegate;

/** A finished chat delete: nothing more to do (ConversationSearchDelegate.emptyAction). */
public final class ErrorHandlers implements Consumer<Object> {
    public static final ErrorHandlers INSTANCE = new ErrorHandlers();

    private ErrorHandlers() {
    }

    @Override
    public void accept(Object value) {
        ConversationSearchDelegate.emptyAction();
    }
}
