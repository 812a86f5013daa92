/*
 * Decides when the XMPP connection may be unbound while the app is in the background. Process
 * lifecycle events, transfer activity changes and reInit all go through scheduleUnbind. It cancels
 * any pending unbind and, when canUnbind allows and the connection is not CONNECTING, posts
 * unbindRunnable on the main-thread handler to run 60 seconds later. Coming back to the foreground
 * removes that post. The first addListener call that passes its check also subscribes to the
 * active login session's last time.
 */
package com.sysabex.bip.xmpp;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.sysabex.bip.badger.BadgeHelper;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.fts.DownloadStore;
import com.sysabex.bip.utils.ConnectionState;
import com.sysabex.bip.utils.FeatureFlagsHolder;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.bip.xmpp.lifecycle.XmppUnbindManager;
import com.sysabex.biputil.TimeUtils;
import com.sysabex.tunnel.database.LastTimeQueryCallable;
import com.sysabex.tunnel.database.LoginSessionDaoImpl;
import com.sysabex.tunnel.store.impl.TunnelStoreImpl;

import dagger.Lazy;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class XmppUnbindManagerImpl implements XmppUnbindManager, LifecycleObserver {
    public static final int initialState = 0;
    /**
     * Window after lastUnbindTime in which canUnbind refuses a new unbind: 9 minutes, or 540000
     * ms.
     */
    public static final long disconnectDelayMillis = TimeUnit.MINUTES.toMillis(9);
    /**
     * Delay between scheduling and running unbindRunnable: 60000 ms.
     */
    public static final long retryDelayMillis = TimeUnit.SECONDS.toMillis(60);

    public final Lazy ftsProvider;
    public final Lazy messagingPresenterProvider;
    public final Lazy tunnelStoreProvider;
    public final Lazy settingsProvider;

    public final Lazy optionalProvider;
    public final Lazy extraProvider;

    public Handler handler;
    /**
     * elapsedRealtime when unbindRunnable was last posted, or -1 after scheduleUnbind clears it.
     */
    public long scheduledUnbindTime = -1;
    public long pendingUnbindTime = -1;
    /**
     * -1 means none recorded, which skips the 9-minute window check in canUnbind.
     */
    public long lastUnbindTime = -1;
    public Disposable loginSessionSubscription = null;

    public final AtomicBoolean unbindInProgress = new AtomicBoolean();
    public final CopyOnWriteArrayList<XmppUnbindListener> listeners = new CopyOnWriteArrayList<>();

    public final XmppUnbindRunnable unbindRunnable = new XmppUnbindRunnable(this, initialState);

    public XmppUnbindManagerImpl(Lazy fts, Lazy messagingPresenterProvider,
                                 Lazy tunnelStoreProvider, Lazy settingsProvider,
                                 Lazy optionalProvider, Lazy extraProvider) {
        this.ftsProvider = fts;
        this.messagingPresenterProvider = messagingPresenterProvider;
        this.tunnelStoreProvider = tunnelStoreProvider;
        this.settingsProvider = settingsProvider;
        this.optionalProvider = optionalProvider;
        this.extraProvider = extraProvider;
    }

    public static boolean isAppInForeground() {
        Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
        return lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    public final void scheduleUnbind(boolean z2, boolean z3, boolean z4) {
        // Any earlier post is dropped first, so at most one unbind is pending and each call
        // restarts the 60-second wait.
        getHandler().removeCallbacks(this.unbindRunnable);
        this.scheduledUnbindTime = -1L;
        this.pendingUnbindTime = -1L;
        if (canUnbind(z2, z3, z4, CallManager.isCallOnHold)) {
            AppLogger.info("XmppUnbindManagerImpl", "disconnectionConditionOK post unbind delayed");

            // A connection still CONNECTING is left alone; nothing is posted, so a later
            // scheduleUnbind has to try again.
            if (((MessagingPresenter) this.messagingPresenterProvider.get()).connectionManager.getState() == ConnectionState.CONNECTING) {
                AppLogger.debug("XmppUnbindManagerImpl", "xmpp is in connecting state , do not unbind");
                return;
            } else {
                this.scheduledUnbindTime = SystemClock.elapsedRealtime();
                getHandler().postDelayed(this.unbindRunnable, retryDelayMillis);
                return;
            }
        }
        // The reason is logged only for a background app; with the app in the foreground a refusal
        // is expected.
        if (!z2) {
            AppLogger.info("XmppUnbindManagerImpl", "cannot disconnect Xmpp, waiting for conditions change :  hasActiveTask: " + z3 + " hasCallInBg:" + z4 + " callIsOnHold:" + CallManager.isCallOnHold);
        }
    }

    /** Whether media transfers run (the transfer engine's listener): the unbind is weighed again with that. */
    @Override
    public void setActive(boolean active) {
        // Re-reads the foreground state and the background call, and uses the given transfer
        // activity.
        scheduleUnbind(isAppInForeground(), active, CallManager.hasCallInBackground());
    }

    /**
     * Arguments are foreground, active transfers, call in background and call on hold, and all
     * must be false. Example: a last unbind 5 minutes ago gives 300000 ms, inside 540000, so the
     * answer is false; 10 minutes gives 600000 and moves on to the in-progress check. A zero or
     * negative gap skips the window.
     */
    public final boolean canUnbind(boolean z2, boolean z3, boolean z4, boolean z5) {
        if (!z2 && !z3 && !z4 && !z5) {
            long j3 = this.lastUnbindTime;
            if (j3 != -1) {
                long c3 = TimeUtils.now() - j3;
                if (c3 > 0 && c3 < disconnectDelayMillis) {
                    return false;
                }
            }
            if (!this.unbindInProgress.get()) {
                return true;
            }
        }
        return false;
    }

    public final Handler getHandler() {
        // Created once, under the class lock with a second null check, on the main looper, so
        // unbindRunnable runs on the main thread.
        if (this.handler == null) {
            synchronized (XmppUnbindManagerImpl.class) {
                if (this.handler == null) {
                    this.handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return this.handler;
    }

    public final void onApplicationStateChanged(boolean foreground) {
        AppLogger.info("XmppUnbindManagerImpl", "onApplicationStateChanged foreground: "+foreground);
        if (foreground) {
            // Back in the foreground with no call in progress, leftover background-call flags are
            // reset to false; the outgoing one also needs no pending outgoing call id.
            if (CallManager.callReceivedInBackground && !CallManager.isInCall()) {
                AppLogger.debug("XmppUnbindManagerImpl", "onApplicationStateChanged=>call was received in bg, broadcast was not handled");
                CallManager.callReceivedInBackground = false;
            }

            if (CallManager.callMadeInBackground && !CallManager.isInCall() && TextUtils.isEmpty(CallManager.pendingOutgoingCallId)) {
                AppLogger.debug("XmppUnbindManagerImpl", "onApplicationStateChanged=>call was made in bg, broadcast was not handled");
                CallManager.callMadeInBackground = false;
            }
        } else {
            // Going to the background refreshes the badge with null and empties the feature flags
            // before the unbind is weighed.
            BadgeHelper.updateBadge(null);
            FeatureFlagsHolder.flags.clear();
        }
        if (foreground) {
            // Only the post is removed; scheduledUnbindTime keeps its old value until the next
            // scheduleUnbind.
            getHandler().removeCallbacks(this.unbindRunnable);
        } else {
            scheduleUnbind(false, ((DownloadStore) this.ftsProvider.get()).hasActiveTransfers(), CallManager.hasCallInBackground());
        }
    }

    /**
     * Called through XmppUnbindManagerImpl_LifecycleAdapter when the process reaches ON_RESUME;
     * ON_PAUSE maps to the backgrounded method below.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAppProcessForegrounded() {
        onApplicationStateChanged(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onAppProcessBackgrounded() {
        onApplicationStateChanged(false);
    }

    /**
     * The text is used only in the log line.
     */
    public final void reInit(String str) {
        AppLogger.info("XmppUnbindManagerImpl", "reInitUnbindOperations: " + str);
        scheduleUnbind(isAppInForeground(), ((DownloadStore) this.ftsProvider.get()).hasActiveTransfers(), CallManager.hasCallInBackground());
    }

    public final void addListener(XmppUnbindListener listener) {
        // Subscribes at most once: only while loginSessionSubscription is null and d.F() returns
        // true.
        if (com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d.F() && this.loginSessionSubscription == null) {
            LoginSessionDaoImpl loginSessionDao = ((TunnelStoreImpl) this.tunnelStoreProvider.get()).loginSessionDao;
            // Observes the last time of the active login session
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT last_time FROM login_sessions WHERE active = 1 LIMIT 1",
                    0);
            String[] tables = {"login_sessions"};
            LastTimeQueryCallable callable = new LastTimeQueryCallable(loginSessionDao, query, 0);
            // RxRoom runs the query again whenever login_sessions changes, on the io scheduler;
            // each result goes through the switchMap and ends in XmppUnbindConsumer.
            this.loginSessionSubscription = RxRoom.createObservable(loginSessionDao.database, false, tables, callable).subscribeOn(Schedulers.io())
                    .switchMap(new com.polidea.rxandroidble2.internal.connection.x(this, 24)).subscribe(new XmppUnbindConsumer(this, 0));
        }
        // Duplicate listeners are ignored; the copy-on-write list lets other code iterate while
        // one is added.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

}
