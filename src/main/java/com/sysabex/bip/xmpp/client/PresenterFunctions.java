package com.sysabex.bip.xmpp.client;

import com.sysabex.bip.data.ServiceDataMapper;
import com.sysabex.bip.fts.DownloadStore;
import com.sysabex.bip.utils.ConnectionState;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.List;

/** The presenter's chain steps that call back into it, one per selector. */
public final class PresenterFunctions implements Function {
    public final MessagingPresenter presenter;
    public final int selector;

    public PresenterFunctions(MessagingPresenter presenter, int selector) {
        this.presenter = presenter;
        this.selector = selector;
    }

    @Override
    public Object apply(Object value) {
        switch (selector) {
            case 1: // isJidAllowed: the answer of the check
                return Single.just(value);
            case 3: // clearChatData: the chat's running transfers are stopped
                return Completable.fromAction(() -> {
                    for (Object packetId : (List<?>) value) {
                        ((DownloadStore) presenter.fullTextSearch).cancel((String) packetId);
                    }
                });
            case 4: // awaitOnline: one connection attempt per trigger (false when it failed)
                return presenter.connectionManager
                        .changeState(ConnectionState.ONLINE, 0L, "awaitOnline")
                        .map(state -> state == ConnectionState.ONLINE)
                        .onErrorReturnItem(false);
            case 5: // fetchGroupSettingsAsync: keys are there, fetch the groups' settings
                return presenter.groupChatManager.fetchGroups("fetchGroupSettingsAsync", false);
            case 6: // exportMessages: one chat's rows, written to its export file
                return Completable.fromAction(() -> ServiceDataMapper.writeExport((Object[]) value));
            default:
                return value;
        }
    }
}
