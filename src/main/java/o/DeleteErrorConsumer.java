package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import io.reactivex.functions.Consumer;

/** A chat's delete failed: the older chat list logs it. */
public final class DeleteErrorConsumer implements Consumer<Throwable> {
    public static final DeleteErrorConsumer INSTANCE = new DeleteErrorConsumer();

    private DeleteErrorConsumer() {
    }

    @Override
    public void accept(Throwable error) {
        ConversationsFragment.logDeleteError(error);
    }
}
