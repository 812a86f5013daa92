/*
 * Runs a started service that marks remote log sending as running in shared preferences and
 * subscribes to a deferred RxJava observable, with emissions and errors handled by two
 * LogUploadConsumer instances. start decides whether the service is launched in the foreground and
 * records that choice as an intent extra. onStartCommand reads the extra and, if it is set, posts
 * a connecting notification and calls startForeground. updateState saves each state and leaves the
 * foreground for any state other than 1. The shared CompositeDisposable holds the upload
 * subscriptions until onTaskRemoved clears them or onDestroy disposes them.
 */
package com.sysabex.bip.fts;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.data.channel.NotificationChannelType;
import com.sysabex.data.channel.NotificationChannelDataSource;

import io.reactivex.Observable;

import o.DeferredCallable;
import common.PresenterProvider;
import o.ForegroundUtils;
import com.sysabex.biputil.ViewUtils;
import o.LogUploadConsumer;
import o.SchedulersProvider;
import o.ImosPresenter;
import common.Logger;
import common.ApplicationComponentImpl;
import io.reactivex.disposables.CompositeDisposable;
import o.VersionUtils;
import o.PreferenceStore;

/**
 * Pushes remote logs to log server.
 */
public class RemoteLogSenderService extends Service {

    private static final String TAG = "RemoteLogSenderService";
    /**
     * Intent extra key for the boolean chosen in start; onStartCommand reads it with a default of
     * false, so an intent without it never enters the foreground.
     */
    private static final String TAG_ACTIVATE_FOREGROUND = "ACTIVATE_FOREGROUND";
    private static final int NOTIF_ID_CONNECTING_LOG = 9877;

    public static final int initialState = 0;
    public ImosPresenter logUploader;
    public NotificationChannelDataSource channelManager;
    /**
     * Holds the upload subscription from each start command; clear keeps the container usable for
     * later adds, while after dispose any added subscription is disposed at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts the service. On Oreo and later it is started as a foreground service when foreground is
     * required. Before Oreo the
     * foreground extra is always false, so no notification is posted there.
     */
    public static void start(final Context context) {

        final Intent intent = new Intent(context, RemoteLogSenderService.class);
        final boolean isPreOreo = VersionUtils.isPreOreo();
        // Example: on Oreo or later, with ForegroundUtils reporting that foreground is required,
        // this is true; on any pre-Oreo device the && short-circuits to false.
        final boolean foreground = !isPreOreo && ForegroundUtils.isForegroundRequired();
        intent.putExtra(TAG_ACTIVATE_FOREGROUND, foreground);

        if (foreground) {
            // A foreground-service start requires a prompt startForeground call, which
            // onStartCommand makes because the same flag travels in the extra.
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Stores the remote log sending state and leaves the foreground unless the state is running (1).
     *
     * @param state the new sending state
     */
    public final void updateState(final int state) {
        Logger.debug(TAG, "updateState state : " + state);
        final SharedPreferences.Editor editor = PreferenceStore.getPreferences().edit();
        editor.putInt("remote_log_sending_state", state);
        // apply saves asynchronously, so this returns before the value reaches disk.
        editor.apply();

        // Any state but 1, such as 2 from the exception path in onStartCommand, removes the
        // foreground notification together with the foreground status.
        if (state != 1) {
            stopForeground(true);

        }
    }


    @Override
    public final void onCreate() {
        super.onCreate();
        final BipApplication application = (BipApplication) getApplication();
        final ApplicationComponentImpl component = application.component();
        logUploader = PresenterProvider.create(component.imosPresenterProvider);
        channelManager = component.channelManagerProvider.get();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing cancels an upload still running when the service is destroyed.
        disposables.dispose();
    }


    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        super.onStartCommand(intent, flags, startId);

        // The intent is read without a null check, so it must be non-null here.
        if (intent.getBooleanExtra(TAG_ACTIVATE_FOREGROUND, false)) {
            Logger.i(TAG,"buildConnectingNotification");
            final int iconRes = ThemeManager.getInstance().getResourceId(R.attr.themeNotificationSmallDrawable);
            final Notification notification;
            final Intent biPActivity = new Intent(this, BiPActivity.class);
            final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    biPActivity, ViewUtils.pendingIntentFlags(0, false));
            // The builder uses the channel id the channel manager keeps for the CONNECTION type.
            final String channelId = channelManager.getChannelId(NotificationChannelType.CONNECTION);
            notification = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle(getText(R.string.app_name))
                    .setContentText(getText(R.string.connecting))
                    .setSmallIcon(iconRes)
                    .setContentIntent(pendingIntent).build();

            startForeground(NOTIF_ID_CONNECTING_LOG, notification);
        }

        Logger.debug(TAG, "started");

        try {
            // State 1 is stored before subscribing, so updateState keeps the foreground
            // notification while the upload runs.
            updateState(1);

            // defer builds the source only at subscription time; applySchedulers sets the threads,
            // and tracking the subscription in disposables lets teardown cancel it.
            disposables.add(Observable.defer(new DeferredCallable(this, 13))
                    .compose(SchedulersProvider.applySchedulers())
                    .subscribe(new LogUploadConsumer(this, 0), new LogUploadConsumer(this, 1)));
        } catch (final Exception e) {
            // Only exceptions thrown while assembling or subscribing the chain reach this block;
            // errors the observable emits go to the second consumer instead.
            updateState(2);
            Logger.e(TAG, "log upload failed w exception ", e);
        }

        return START_NOT_STICKY;
    }

    @Override
    public final void onTaskRemoved(final Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the task cancels pending uploads, while disposables stays usable for a later
        // start command.
        disposables.clear();
    }

    @Nullable
    @Override
    public final IBinder onBind(final Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

}
