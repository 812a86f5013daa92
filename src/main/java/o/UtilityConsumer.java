package o;

import com.sysabex.bip.ui.saac.SaacUtility;

import io.reactivex.functions.Consumer;

/** The feed tab's list refresh: with the services server's presenter, SaacUtility loads the service list anew. */
public final class UtilityConsumer implements Consumer<TesContract.TesPresenter> {
    private final SaacUtility utility;

    public UtilityConsumer(SaacUtility utility) {
        this.utility = utility;
    }

    @Override
    public void accept(TesContract.TesPresenter presenter) {
        try {
            SaacUtility.loadServices(utility, presenter);
        } finally {
            utility.refreshing = false;
        }
    }
}
