/*
 * Runs a floating card drawn over other apps that shows the XMPP connection state, a stopwatch and
 * message statistics. onCreate checks the overlay permission, injects the presenter, inflates the
 * card and restores its last position from preferences. It then adds the card to the window
 * manager and wires three Rx pipelines: connection states, a 500 ms refresh tick, and batched
 * taps. The card's position lives in offsets, which DragTouchListener moves and onDestroy writes
 * back to preferences. Every subscription goes into disposables, which onDestroy releases together
 * with the window. The static helpers take the service as an explicit argument and update its
 * private views.
 */
package com.sysabex.bip;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sysabex.bip.util.ConnectionState;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.biputil.BIPLogSeverity;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.util.ArrayListSupplier;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.sysabex.bip.logger.AppLogger;
import o.ConnectionConsumer;
import o.ConnectivityChecker2;
import o.DismissConsumer;
import o.DismissPredicate;
import o.ObjectComparer;
import o.SchedulerComposer;
import o.StateErrorConsumer;
import o.StateModel;
import o.StateNextConsumer;
import o.SubjectFactory;
import o.ThemeColorResolver;
import o.TimeFormatter;
import o.TimerConsumer;
import o.TimerModel;
import o.ViewUtils2;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

public class XmppInfoService extends Service {
    private static char[] keyChars = {};
    private static long stringKey = 2675812219279146202L;
    @Inject
    public MessagingPresenter messagingPresenter;
    /**
     * Assigned in onCreate and read by DragTouchListener, so it is null until onCreate has reached
     * the lookup.
     */
    WindowManager windowManager;
    /**
     * Holds only the most recent reachability check. Earlier checks remain only in disposables
     * until onDestroy.
     */
    private Disposable connectionSubscription;
    private StateModel stateModel;
    private TextView stopwatchView;
    private CardView cardView;
    private TextView statsView;
    private TextView stateView;
    private TimerModel timerModel;
    /**
     * The view that is added to the window manager. Both the drag handler and onDestroy refer to
     * it.
     */
    View rootView;
    private SharedPreferences preferences;
    /**
     * Receives true for every tap detected by DragTouchListener.
     */
    PublishSubject<Boolean> dismissSubject = PublishSubject.create();
    /**
     * The card's top-left position in pixels, shared with the drag and snap code.
     */
    Offsets offsets;
    private CompositeDisposable disposables;

    /**
     * The defaults of 24 dp on both axes apply whenever preferences hold no saved position.
     */
    public XmppInfoService() {
        int defaultX = ViewUtils2.dpToPx(24.0F);
        int defaultY = ViewUtils2.dpToPx(24.0F);
        Offsets defaults = new Offsets();
        defaults.x = defaultX;
        defaults.y = defaultY;
        offsets = defaults;
        disposables = new CompositeDisposable();
    }

    /**
     * Created lazily and cached, so onCreate and onDestroy use one instance. Mode 0 keeps the file
     * private to the app.
     */
    private SharedPreferences getPreferences() {
        if (this.preferences == null) {
            this.preferences = getApplicationContext().getSharedPreferences(decodeString(getPackageName().length() - 13, (char) (getApplicationInfo().targetSdkVersion + 15040), getPackageName().codePointAt(11) - 108).intern(), 0);
        }
        return this.preferences;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // apply() writes asynchronously, so onDestroy does not block on disk.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(decodeString(getResources().getString(R.string.TICKER_LS_V).substring(1, 4).length() + 13, (char) (getApplicationInfo().targetSdkVersion - 28), getApplicationInfo().targetSdkVersion - 25).intern(), offsets.x);
        editor.putInt(decodeString(getResources().getString(R.string.call_count).substring(0, 4).length() + 12, (char) (getPackageName().length() - 16), getResources().getString(R.string.contactUsMailCAPS).substring(5, 22).codePointAt(5) - 88).intern(), offsets.y);
        editor.apply();
        // Only a view that was actually added to the window manager can be removed.
        if (rootView != null && rootView.getParent() != null) {
            windowManager.removeView(rootView);
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "InflateParams"})
    public void onCreate() {
        super.onCreate();
        // The check is made before anything is inflated, so rootView stays null and onDestroy
        // skips the window removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            stopSelf();
            return;
        }
        BipApplication.getBipApplication().getApplicationComponent().inject(this);
        this.timerModel = this.messagingPresenter.timerModel;
        this.stateModel = this.messagingPresenter.client.stateModel;
        rootView = LayoutInflater.from(this).inflate(R.layout.layout_info_xmpp, null);
        cardView = (CardView) rootView;
        // From Android O onward, overlays must use TYPE_APPLICATION_OVERLAY. TYPE_PHONE is the
        // older equivalent.
        int typeSystemAlert = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input to the windows behind the card. The translucent
        // format allows see-through pixels, such as the card's rounded corners.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, typeSystemAlert, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-start gravity makes x and y offsets from the top-left corner, which is what the snap
        // arithmetic in DragTouchListener assumes.
        params.gravity = Gravity.TOP | Gravity.START;
        // Each saved value falls back to the current offset, which is the constructor default on
        // first run.
        offsets.x = getPreferences().getInt(decodeString(getResources().getString(R.string.contactUsMailCAPS).substring(5, 22).codePointAt(7) - 85, (char) (getApplicationInfo().targetSdkVersion - 28), getPackageName().codePointAt(2) - 106).intern(), offsets.x);
        offsets.y = getPreferences().getInt(decodeString(getResources().getString(R.string.draw_emoji).substring(0, 10).codePointAt(4) - 16, (char) (getApplicationInfo().targetSdkVersion - 28), getResources().getString(R.string.refresh).substring(0, 7).codePointAt(3) - 95).intern(), offsets.y);
        params.x = offsets.x;
        params.y = offsets.y;
        windowManager = (WindowManager) getSystemService(decodeString(getResources().getString(R.string.exit_application).substring(5, 6).codePointAt(0) - 91, (char) (getPackageName().codePointAt(9) + 60858), getPackageName().codePointAt(4) - 81).intern());
        try {
            // If addView throws, the failure is logged and the service stops. No views are looked
            // up and no subscriptions are made.
            windowManager.addView(this.rootView, params);
        } catch (Exception e) {
            String tag = decodeString(getResources().getString(R.string.GLS_T).substring(0, 4).codePointAt(2) - 21, (char) (getPackageName().length() + 48077), getResources().getString(R.string.image_editor_image_item).substring(0, 23).codePointAt(7) - 59).intern();
            String message = decodeString(getPackageName().codePointAt(0) - 76, (char) (getResources().getString(R.string.emergency_message_location_settings_change_unavailable).substring(0, 60).length() - 60), getApplicationInfo().targetSdkVersion + 28).intern();
            AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, tag, message, e);
            stopSelf();
            return;
        }
        stateView = rootView.findViewById(R.id.tv_connection_state);
        stopwatchView = rootView.findViewById(R.id.tv_stopwatch);
        statsView = rootView.findViewById(R.id.tv_message_stats);

        // Connection state changes, without repeats, shown on the main thread.
        Subject connectionStates = messagingPresenter.connectionStates;
        ObjectComparer comparer = ObjectComparer.INSTANCE;
        ObjectHelper.requireNonNull(comparer, "comparer is null");
        Function keySelector = Functions.identity();
        // Repeats in a row are dropped with an identity key, so CONNECTED, CONNECTED, DISCONNECTED
        // delivers only two states.
        Observable distinctStates = new ObservableDistinctUntilChanged<>(connectionStates, keySelector, comparer);
        Scheduler ioScheduler = Schedulers.io();
        Disposable stateDisposable = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(ioScheduler), "composer is null")).apply(distinctStates))
                .subscribe(new StateNextConsumer(this), new StateErrorConsumer(this), Functions.EMPTY_ACTION, Functions.emptyConsumer());

        // Refreshes the stopwatch and the message stats every 500 ms.
        Observable ticks = Observable.interval(500L, TimeUnit.MILLISECONDS);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        int bufferSize = Observable.bufferSize();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        Disposable timerDisposable = new ObservableObserveOn<>(ticks, mainScheduler, false, bufferSize)
                .subscribe(new TimerConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        disposables.add(stateDisposable);
        disposables.add(timerDisposable);

        // The listener sits on the inner root view, while the window that moves is rootView. It
        // shares the same params object that was passed to addView.
        View dragView = rootView.findViewById(R.id.root);
        dragView.setOnTouchListener(new DragTouchListener(this, params, dragView));

        // Taps are collected in two-second windows and handed to handleParticipants.
        Observable tapBatches = dismissSubject.buffer(2L, TimeUnit.SECONDS, Schedulers.computation(), Integer.MAX_VALUE, ArrayListSupplier.asCallable(), false);
        DismissPredicate predicate = DismissPredicate.INSTANCE;
        ObjectHelper.requireNonNull(predicate, "predicate is null");
        Observable filteredBatches = tapBatches.filter(predicate);
        Scheduler dismissScheduler = AndroidSchedulers.mainThread();
        int dismissBufferSize = Observable.bufferSize();
        ObjectHelper.requireNonNull(dismissScheduler, "scheduler is null");
        ObjectHelper.verifyPositive(dismissBufferSize, "bufferSize");
        Disposable dismissDisposable = new ObservableObserveOn<>(filteredBatches, dismissScheduler, false, dismissBufferSize)
                .subscribe(new DismissConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        disposables.add(dismissDisposable);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the app's task from recents also closes the overlay.
        stopSelf();
    }

    /**
     * Any state other than CONNECTED turns the card red. If the device has a network, a check runs
     * on the io scheduler, an error in it becomes false, and the result goes to ConnectionConsumer
     * together with the state. CONNECTED cancels a pending check and turns the card green.
     */
    public static void updateConnectionState(XmppInfoService service, ConnectionState state) {
        // String.valueOf turns a null state into the text "null" rather than throwing.
        service.stateView.setText("".concat(String.valueOf(state)));
        if (state != ConnectionState.CONNECTED) {
            service.cardView.setCardBackgroundColor(ThemeColorResolver.resolveColor(R.attr.staticColorRed));
            // With no network no check is started, and the card just stays red with the plain
            // state text.
            if (ConnectivityChecker2.isConnected(service.getApplicationContext())) {
                Single check = SubjectFactory.create();
                Boolean fallback = Boolean.FALSE;
                ObjectHelper.requireNonNull(fallback, "value is null");
                Single checkOrFalse = check.onErrorReturnItem(fallback);
                Disposable subscription = service.connectionSubscription = Single.wrap(((SingleTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "transformer is null")).apply(checkOrFalse))
                        .subscribe(new ConnectionConsumer(service, state), Functions.ON_ERROR_MISSING);
                service.disposables.add(subscription);
            }
            return;
        }
        // Only the check held in connectionSubscription is cancelled, so that a late result from
        // it does not arrive after the card has turned green.
        if (service.connectionSubscription != null && !service.connectionSubscription.isDisposed()) {
            service.connectionSubscription.dispose();
        }
        service.cardView.setCardBackgroundColor(ThemeColorResolver.resolveColor(R.attr.staticColorGreen));
    }

    public static void showIdleText(XmppInfoService service) {
        service.stateView.setText(decodeString(service.getResources().getString(R.string.GLS_G).substring(1, 4).codePointAt(2) - 104, (char) (service.getApplicationInfo().targetSdkVersion - 28), service.getApplicationInfo().targetSdkVersion + 69).intern());
    }

    public static void updateTimerViews(XmppInfoService service) {
        // While the stopwatch is stopped, the card keeps showing the final value of the previous
        // run.
        if (service.timerModel.stopwatch.running) {
            service.stopwatchView.setText(TimeFormatter.format(service.timerModel.stopwatch));
        } else {
            service.stopwatchView.setText(TimeFormatter.format(service.timerModel.previousStopwatch));
        }
        service.statsView.setText(new StringBuilder().append(decodeString(service.getPackageName().length() - 10, (char) (service.getResources().getString(R.string.GLS_C).substring(1, 4).codePointAt(2) - 115), service.getPackageName().codePointAt(9) - 13).intern()).append(service.stateModel.getMessageStats()).append(decodeString(service.getResources().getString(R.string.GLS_G).substring(1, 4).length() + 0, (char) (service.getPackageName().codePointAt(14) + 21273), service.getPackageName().codePointAt(0) - 5).intern()).toString());
    }

    public static void handleParticipants(XmppInfoService service, List list) {
        try {
            // Three or more taps in one two-second window stop the service, and onDestroy then
            // removes the card.
            if (list.size() > 2) {
                service.stopSelf();
            }
        } catch (Exception e) {
            String tag = decodeString(service.getResources().getString(R.string.new_group_call_participant_count).substring(0, 7).length() + 8, (char) (service.getResources().getString(R.string.TICKER_GLS_G).substring(1, 4).codePointAt(1) + 48057), service.getResources().getString(R.string.TICKER_GLS_C).substring(1, 4).length() + 38).intern();
            String message = decodeString(service.getResources().getString(R.string.TICKER_LS_V).substring(1, 4).codePointAt(1) - 27, (char) (service.getPackageName().length() + 27195), service.getPackageName().codePointAt(8) - 20).intern();
            AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, tag, message, e);
        }
    }

    public static void updateStateText(XmppInfoService service, ConnectionState state, Boolean reachable) {
        TextView textView = service.stateView;
        // The text is the state name, a separator, and one of two suffixes picked by reachable.
        StringBuilder builder = new StringBuilder("").append(state).append(decodeString(service.getPackageName().codePointAt(1) - 103, (char) (service.getPackageName().codePointAt(2) - 109), service.getApplicationInfo().targetSdkVersion + 80).intern());
        String suffix;
        // Unboxing reachable means a null value would throw here.
        if (reachable) {
            suffix = decodeString(service.getResources().getString(R.string.GLS_A).substring(1, 4).length() + 0, (char) (service.getResources().getString(R.string.TICKER_LS_M).substring(1, 4).length() + 11282), service.getResources().getString(R.string.otp_service_prod_jid).substring(0, 47).codePointAt(23) + 11).intern();
        } else {
            suffix = decodeString(service.getPackageName().codePointAt(14) - 99, (char) (service.getResources().getString(R.string.TICKER_GLS_E).substring(1, 4).codePointAt(1) - 36), service.getResources().getString(R.string.TICKER_LS_C).substring(1, 4).codePointAt(1) + 83).intern();
        }
        textView.setText(builder.append(suffix).toString());
    }

    // Decodes an obfuscated string of the given length from keyChars, starting at offset.
    private static String decodeString(int length, char key, int offset) {
        char[] chars = new char[length];
        int i = 0;
        while (i < length) {
            chars[i] = (char) (keyChars[offset + i] ^ i * stringKey ^ key);
            i++;
        }
        return new String(chars);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it can only be started.
        return null;
    }

    /**
     * A mutable position holder that the service, DragTouchListener and its snap animation all
     * write in place.
     */
    static final class Offsets {
        public int y;
        public int x;
    }
}
