/*
 * Holds a presenter and a service entity until call(), which passes both to
 * ConversationsFragment.unmuteService and returns its Boolean; as a Callable, it lets the caller
 * pick the thread.
 */
package o;

import com.sysabex.bip.ui.main.ConversationsFragment;
import com.sysabex.entities.Sql.ServiceEntity;

import java.util.concurrent.Callable;

import unnamed.TesPresenter;

/** Unmutes a service. */
public final class UnmuteServiceCallable implements Callable<Boolean> {
    private final TesPresenter presenter;
    private final ServiceEntity entity;

    public UnmuteServiceCallable(TesPresenter presenter, ServiceEntity entity) {
        this.presenter = presenter;
        this.entity = entity;
    }

    @Override
    public Boolean call() {
        return ConversationsFragment.unmuteService(presenter, entity);
    }
}
