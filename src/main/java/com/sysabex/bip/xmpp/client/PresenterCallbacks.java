package com.sysabex.bip.xmpp.client;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.utils.ConnectionState;
import com.sysabex.biputil.UpdateFlags;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

/**
 * The presenter's callbacks that act on the presenter, one per selector as its chains use them.
 * As a Runnable (UpdateDetector.runOnce) selectors 2 and 3 are the one-time group refetches after an update.
 */
public final class PresenterCallbacks implements Consumer<Object>, BiConsumer<Object, Object>, Runnable {
    private static final String TAG = "MessagingPresenter";
    public final MessagingPresenter presenter;
    public final int selector;

    public PresenterCallbacks(MessagingPresenter presenter, int selector) {
        this.presenter = presenter;
        this.selector = selector;
    }

    @Override
    public void accept(Object value) {
        switch (selector) {
            case 0:
                // the ping of connectIfNeeded got no answer: the connection is dead, connect again
                AppLogger.warn(TAG, "connectIfNot ping failed, reconnecting", value);
                presenter.connectionManager.changeState(ConnectionState.OFFLINE, 0L, "ping failed")
                        .subscribe((state, error) -> presenter.connectOnLogin(0L, "ping failed"));
                break;
            case 1:
                // E2E beta switched on: fetch the group settings that E2E needs
                if (Boolean.TRUE.equals(value)) {
                    presenter.fetchGroupSettingsAsync();
                }
                break;
            case 2:
                AppLogger.verbose(TAG, "transfer progress " + value);
                break;
            case 3:
                // the network came back: make sure the connection is up
                presenter.connectIfNeeded(1, "network available");
                break;
            case 4:
                // someone waits for the connection: trigger one attempt
                presenter.triggerSubject.onNext(Boolean.TRUE);
                break;
            case 5:
                if (Boolean.TRUE.equals(value)) {
                    UpdateFlags.setBoolean("ALL_GROUPS_SYNCED", true);
                } else {
                    run(presenter, "allGroupsSync");
                }
                break;
            default:
                AppLogger.debug(TAG, "callback " + selector + ": " + value);
                break;
        }
    }

    /** awaitOnline's outcome (connected or not, or the error). */
    @Override
    public void accept(Object connected, Object error) {
        if (error != null) {
            AppLogger.warn(TAG, "connectIfNot: waiting for the connection failed", error);
        } else {
            AppLogger.info(TAG, "connectIfNot: connected " + connected);
        }
    }

    @Override
    public void run() {
        run(presenter, selector == 2 ? "TIMED_GROUP_UPDATE_3_63" : "BIG_GROUPS_FETCH_ON_UPDATE");
    }

    private static void run(MessagingPresenter presenter, String reason) {
        presenter.groupChatManager.fetchGroups(reason, true)
                .subscribe(result -> { }, error -> AppLogger.warn(TAG, reason + " failed", error));
    }
}
