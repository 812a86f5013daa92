/*
 * Defers ConversationsFragment.muteService for one presenter and service entity until call runs,
 * then returns its Boolean result unchanged.
 */
package o;

import com.sysabex.bip.ui.main.ConversationsFragment;
import com.sysabex.entities.Sql.ServiceEntity;

import java.util.concurrent.Callable;

import unnamed.TesPresenter;

/** Mutes a service for some hours. */
public final class MuteServiceCallable implements Callable<Boolean> {
    private final TesPresenter presenter;
    private final ServiceEntity entity;
    /**
     * The mute length in hours is passed on as given. This class does not check its range.
     */
    private final int hours;

    public MuteServiceCallable(TesPresenter presenter, ServiceEntity entity, int hours) {
        this.presenter = presenter;
        this.entity = entity;
        this.hours = hours;
    }

    @Override
    public Boolean call() {
        return ConversationsFragment.muteService(presenter, entity, hours);
    }
}
