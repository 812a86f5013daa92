package shared;

import com.sysabex.bip.ui.saac.SaacUtility;

import io.reactivex.functions.Consumer;
import o.TesContract;
import o.UtilityConsumer;

/** The services tab's list refresh: the same as the feed tab's (o.UtilityConsumer), under the name the tab uses. */
public final class SaacUtilityUpdateConsumer implements Consumer<TesContract.TesPresenter> {
    private final UtilityConsumer consumer;

    public SaacUtilityUpdateConsumer(SaacUtility utility) {
        this.consumer = new UtilityConsumer(utility);
    }

    @Override
    public void accept(TesContract.TesPresenter presenter) {
        consumer.accept(presenter);
    }
}
