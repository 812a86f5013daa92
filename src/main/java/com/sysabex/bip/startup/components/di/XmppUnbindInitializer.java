/*
 * Connects the XMPP unbind manager to the app's event sources at startup. initialize takes the
 * manager from the component, then subscribes its consumers to the message stream, call states,
 * download progress, distinct online states and live location updates. It also posts one runnable
 * to the main thread. Each XmppUnbindConsumer is built with the manager and a different integer
 * from 1 to 5.
 */
package com.sysabex.bip.startup.components.di;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.startup.Initializer;

import kotlin.collections.CollectionsKt;
import com.sysabex.bip.di.AppComponentImpl;
import com.sysabex.bip.fts.DownloadStore;
import com.sysabex.bip.fts.DownloadService;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.xmpp.XmppUnbindConsumer;
import com.sysabex.bip.xmpp.XmppUnbindRunnable;
import com.sysabex.bip.xmpp.XmppUnbindManagerImpl;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.bip.xmpp.lifecycle.XmppUnbindManager;
import com.sysabex.data.net.pinning.ComponentProvider;
import com.sysabex.data.repositories.livelocation.LiveLocationRepositoryImpl;
import com.sysabex.repositories.livelocation.LiveLocationRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.rx2.RxConvertKt;

import o.ErrorConsumer;

@StabilityInferred(parameters = 1)
public final class XmppUnbindInitializer implements Initializer {
    public static final int $stable = 0;

    @Override
    public Object create(Context context) {
        initialize(context);
        return Unit.INSTANCE;
    }

    @Override
    public List<Class<? extends Initializer<? extends Object>>> dependencies() {
        // Both the component and the messaging presenter must be set up before the manager's
        // providers are read below.
        return CollectionsKt.listOf(new Class[]{AppComponentInitializer.class, MessagingPresenterInitializer.class});
    }

    public void initialize(Context context) {
        NullChecks.checkNotNullParameter(context, "context");

        AppComponentImpl appComponent = (AppComponentImpl) ComponentProvider.provideComponent(context);
        // The unbind manager's provider must yield an XmppUnbindManagerImpl. That object's own
        // providers supply the presenter, the download service and the live location repository
        // used below.
        XmppUnbindManagerImpl obj = (XmppUnbindManagerImpl) (XmppUnbindManager) DoubleCheck.lazy(appComponent.unbindManagerProvider).get();

        // Subscribe the unbind manager to message, call, download, connection and live location events
        Lazy messagingPresenterProvider = obj.messagingPresenterProvider;

        ((MessagingPresenter) messagingPresenterProvider.get()).chatManager.messageStream
                .filter(new androidx.media3.extractor.mkv.b(14))
                .subscribe(new XmppUnbindConsumer(obj, 1));

        // Call states come from the CallManager singleton, not from the manager. subscribeOn(io)
        // makes the subscription happen on the RxJava io scheduler, which the download and
        // online-state chains also use.
        Observable callStates = CallManager.getInstance().callStates;
        Scheduler io = Schedulers.io();
        callStates.subscribeOn(io).subscribe(new XmppUnbindConsumer(obj, 2));

        // The object from ftsProvider must be both a DownloadService and a DownloadStore, because
        // it is cast to each in turn.
        DownloadService ftsStore = (DownloadService) obj.ftsProvider.get();
        DownloadStore downloadStore = (DownloadStore) ftsStore;
        Observable downloadProgressResult = downloadStore.downloadProgress;

        downloadProgressResult.subscribeOn(io).subscribe(new XmppUnbindConsumer(obj, 3));

        ((MessagingPresenter) messagingPresenterProvider.get()).getDistinctOnlineStates()
                .filter(new androidx.media3.extractor.mkv.b(15))
                .subscribeOn(io)
                .subscribe(new XmppUnbindConsumer(obj, 4));

        // scheduleDirect runs XmppUnbindRunnable once on the Android main thread, apart from the
        // Rx subscriptions.
        Scheduler androidMain = AndroidSchedulers.mainThread();
        androidMain.scheduleDirect(new XmppUnbindRunnable(obj, 1));

        // The coroutine flow is turned into an Observable with an empty coroutine context.
        // distinctUntilChanged drops repeats, so updates A, A, B reach the consumer as A, B. Only
        // this chain passes an error consumer.
        RxConvertKt.asObservable(((LiveLocationRepositoryImpl) (LiveLocationRepository) obj.extraProvider.get()).locationUpdates,
                        EmptyCoroutineContext.INSTANCE)
                .distinctUntilChanged()
                .subscribe(new XmppUnbindConsumer(obj, 5), new ErrorConsumer(25));

    }

}
