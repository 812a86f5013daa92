package com.sysabex.bip.jobservices;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.data.ChatProvider;
import com.sysabex.bip.push.OfflineMessageHandler;
import com.sysabex.biputil.BIPLogSeverity;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import com.sysabex.bip.logger.AppLogger;
import o.ValueMapper;
import o.ContextSource;
import common.ErrorConsumer2;
import o.ServiceSubscriber;
import o.CallPolicy;
import o.ServiceHelper;
import com.sysabex.biputil.CursorUtils;
import o.ConnectivityChecker2;
import o.PreferenceStore;
import o.SchedulerComposer;
import unnamed.MessageDao;
import unnamed.QueryHelper;
import o.ContentCounter;
import com.sysabex.data.util.JidUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import io.reactivex.schedulers.Schedulers;
import javax.inject.Inject;

/**
 * {@link JobService} that, once the network is available, counts pending work in the background
 * and starts the service helper when there is work or the last run is too old.
 */
public class NetworkSchedulerService extends JobService {

    private static long decodeKey;
    private static char[] decodeTable;
    // Counters that select between otherwise equivalent branches
    private static int flowState = 1;
    private static final long staleAfterMillis;
    private static int flowStep;

    @Inject
    public ServiceHelper serviceHelper;
    private Disposable pendingSubscription;

    static {
        initTables();
        staleAfterMillis = TimeUnit.MINUTES.toMillis(3L);
        int next = flowState + 15;
        flowStep = next % 128;
        int parity = next % 2;
    }

    @Override
    public void onCreate() {
        int next = flowStep + 87;
        flowState = next % 128;
        int parity = next % 2;
        super.onCreate();
        ((BipApplication) getApplication()).getApplicationComponent().inject(this);
        final String obj = decodeString((char)(getResources().getString(R.string.TICKER_LS_A).substring(1, 4).length() - 3), getApplicationInfo().targetSdkVersion - 5, getResources().getString(R.string.GLS_V).substring(1, 4).codePointAt(1) - 5).intern();
        final String obj2 = decodeString((char)(getResources().getString(R.string.TICKER_GLS_G).substring(1, 4).length() - 3), getPackageName().length() - 1, getApplicationInfo().targetSdkVersion + 26).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, obj, obj2, null);
        next = flowStep + 93;
        flowState = next % 128;
        parity = next % 2;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        int next = flowState + 121;
        flowStep = next % 128;
        int parity = next % 2;
        final String obj = decodeString((char)(getResources().getString(R.string.LS_RMM_N).substring(0, 4).codePointAt(0) - 37), getResources().getString(R.string.new_group_call_participant_count).substring(0, 7).length() + 16, getPackageName().length() + 15).intern();
        final String obj2 = decodeString((char)(getApplicationInfo().targetSdkVersion - 28), getApplicationInfo().targetSdkVersion - 14, getPackageName().codePointAt(2) - 40).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, obj, obj2, null);
        next = flowState + 11;
        flowStep = next % 128;
        parity = next % 2;
        return 2;
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        final String obj = decodeString((char)(getPackageName().length() - 16), getPackageName().codePointAt(0) - 76, (getResources().getString(R.string.downloading_new_version).substring(12, 13).length()) + 30).intern();
        final String obj2 = decodeString((char)(getPackageName().codePointAt(1) + 11946), (getResources().getString(R.string.com_mixpanel_android_notification_image).substring(0, 5).length()) + 5, (getResources().getString(R.string.TICKER_LS_DOC).substring(1, 4).codePointAt(0)) + 34).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, obj, obj2, null);
        if (!CallPolicy.isBlocked()) {
            int next = flowState + 15;
            flowStep = next % 128;
            int parity = next % 2;
            if (ConnectivityChecker2.isConnected(this.getApplicationContext())) {
                final Context applicationContext = this.getApplicationContext();
                if (JidUtils.hasJid()) {
                    next = flowState + 49;
                    flowStep = next % 128;
                    final Context appContext;
                    if (next % 2 == 0) {
                        appContext = applicationContext.getApplicationContext();
                    } else {
                        appContext = applicationContext.getApplicationContext();
                        ((NetworkSchedulerService) null).superHashCode();
                    }
                    if (this.pendingSubscription != null && !this.pendingSubscription.isDisposed()) {
                        this.pendingSubscription.dispose();
                    }
                    final Single source = Single.fromCallable(new ContextSource(appContext));
                    final ErrorConsumer2 onError = ErrorConsumer2.INSTANCE;
                    ObjectHelper.requireNonNull(onError, "onError is null");
                    final SingleDoOnError doOnError = new SingleDoOnError<>(source, onError);
                    final Integer fallback = 0;
                    ObjectHelper.requireNonNull(fallback, "value is null");
                    final SingleOnErrorReturn onErrorReturn = new SingleOnErrorReturn<>(doOnError, null, fallback);
                    final ValueMapper mapper = ValueMapper.INSTANCE;
                    ObjectHelper.requireNonNull(mapper, "mapper is null");
                    final SingleMap mapped = new SingleMap<>(onErrorReturn, mapper);
                    this.pendingSubscription = Single.wrap(((SingleTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "transformer is null")).apply(mapped))
                            .subscribe(new ServiceSubscriber(this, applicationContext), Functions.ON_ERROR_MISSING);
                }
                this.jobFinished(jobParameters, true);
                return true;
            }
        }
        final String obj5 = decodeString((char)(getPackageName().codePointAt(4) - 116), getPackageName().length() + 7, (getResources().getString(R.string.GLS_S).substring(1, 4).length()) + 28).intern();
        final String obj6 = decodeString((char)(getResources().getString(R.string.TICKER_LS_S).substring(1, 4).length() - 3), (getResources().getString(R.string.draw_emoji).substring(0, 10).codePointAt(2)) - 66, (getResources().getString(R.string.TICKER_GLS_V).substring(1, 4).codePointAt(1)) + 57).intern();
        AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, obj5, obj6, null);
        this.jobFinished(jobParameters, true);
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters jobParameters) {
        int next = flowStep + 21;
        flowState = next % 128;
        final int marker = next % 2 == 0 ? 90 : 48;
        final boolean reschedule;
        if (marker != 48) {
            reschedule = false;
        } else {
            reschedule = true;
        }
        next = flowStep + 13;
        flowState = next % 128;
        if (next % 2 == 0) {
            int crash = 56 / 0;
            return reschedule;
        }
        return reschedule;
    }

    private void recordLastRun() {
        int next = flowStep + 39;
        flowState = next % 128;
        int parity = next % 2;
        PreferenceStore.putLong(decodeString((char)(this.getResources().getString(R.string.image_editor_image_item).substring(0, 23).length() - 23), this.getResources().getString(R.string.TICKER_GLS_B).substring(1, 4).length() + 20, (this.getResources().getString(R.string.emergency_mёessage_unsent_pop_up_safe).substring(0, 130).codePointAt(24)) + 92).intern(), Long.valueOf(System.currentTimeMillis()));
        next = flowStep + 87;
        flowState = next % 128;
        parity = next % 2;
    }

    public static Integer countUnread(final Context context) {
        final Uri uri = ChatProvider.CONTENT_URI;
        int cursorCount = 0;
        final int queryCount = MessageDao.count(context, uri, decodeString('\0', 53, 248).intern());
        final Cursor query = QueryHelper.query(context, new String[] { decodeString('\0', 3, 0).intern() }, decodeString('\0', 28, 3).intern());
        if (CursorUtils.hasRows(query)) {
            int next = flowState + 87;
            flowStep = next % 128;
            int parity = next % 2;
            cursorCount = CursorUtils.readInt(query);
            next = flowStep + 75;
            flowState = next % 128;
            parity = next % 2;
        }
        CursorUtils.close(query);
        return queryCount + cursorCount;
    }

    public static void logError(final Throwable t) {
        int next = flowStep + 115;
        flowState = next % 128;
        if (next % 2 != 0) {
            final String obj = decodeString('\0', 23, 31).intern();
            final String obj2 = decodeString('\0', 29, 147).intern();
            AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, obj, obj2, t);
        } else {
            final String obj = decodeString('\0', 115, 78).intern();
            final String obj2 = decodeString('\0', 116, 5630).intern();
            AppLogger.INSTANCE.log(0, BIPLogSeverity.ERROR, obj, obj2, t);
        }
        next = flowStep + 117;
        flowState = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
            return;
        }
    }

    public static Boolean hasOfflineMessages(final Integer n) {
        final int count = n.intValue();
        boolean b = true;
        int next;
        if (count <= 0) {
            next = flowStep + 71;
            flowState = next % 128;
            if (next % 2 != 0) {
                if (OfflineMessageHandler.getUnreceivedMessagesCounter() > 0) {
                    next = flowStep + 69;
                    flowState = next % 128;
                    int parity = next % 2;
                } else {
                    b = false;
                }
            } else {
                final int pending = OfflineMessageHandler.getUnreceivedMessagesCounter();
                ((NetworkSchedulerService) null).superHashCode();
                if (pending > 0) {
                    next = flowStep + 69;
                    flowState = next % 128;
                    int parity = next % 2;
                } else {
                    b = false;
                }
            }
        } else {
            next = flowStep + 69;
            flowState = next % 128;
            int parity = next % 2;
        }
        return b;
    }

    public static void runServiceWork(final NetworkSchedulerService networkSchedulerService, final Context context, final Boolean b) {
        int next = flowState + 39;
        flowStep = next % 128;
        int parity = next % 2;
        if (b) {
            next = flowStep + 115;
            flowState = next % 128;
            parity = next % 2;
            networkSchedulerService.serviceHelper.startService(context, decodeString((char)(networkSchedulerService.getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).length() - 3), networkSchedulerService.getApplicationInfo().targetSdkVersion + 1, networkSchedulerService.getResources().getString(R.string.TICKER_GLS_A).substring(1, 4).codePointAt(0) + 98).intern());
            networkSchedulerService.recordLastRun();
            return;
        }
        final long longValue = PreferenceStore.getLong(decodeString((char)(networkSchedulerService.getApplicationInfo().targetSdkVersion - 28), (networkSchedulerService.getResources().getString(R.string.launch).substring(1, 2).length()) + 22, networkSchedulerService.getPackageName().codePointAt(13) + 26).intern(), 0L);
        final boolean stale;
        if (System.currentTimeMillis() - longValue > staleAfterMillis) {
            next = flowStep + 81;
            flowState = next % 128;
            parity = next % 2;
            stale = true;
        } else {
            next = flowState + 43;
            flowStep = next % 128;
            parity = next % 2;
            stale = false;
        }
        if (!stale) {
            final String obj = decodeString((char)(networkSchedulerService.getApplicationInfo().targetSdkVersion - 28), (networkSchedulerService.getResources().getString(R.string.TICKER_LS_M).substring(1, 4).codePointAt(1)) - 13, networkSchedulerService.getApplicationInfo().targetSdkVersion + 3).intern();
            final String obj2 = decodeString((char)(networkSchedulerService.getPackageName().codePointAt(13) + 33476), networkSchedulerService.getApplicationInfo().targetSdkVersion + 1, networkSchedulerService.getApplicationInfo().targetSdkVersion + 191).intern();
            AppLogger.INSTANCE.log(0, BIPLogSeverity.INFO, obj, obj2, null);
            next = flowStep + 23;
            flowState = next % 128;
            if (next % 2 != 0) {
                return;
            }
            ((NetworkSchedulerService) null).superHashCode();
            return;
        }
        networkSchedulerService.serviceHelper.startService(context, decodeString((char)(networkSchedulerService.getPackageName().codePointAt(0) + 4017), (networkSchedulerService.getResources().getString(R.string.new_group_call_participant_count).substring(0, 7).codePointAt(5)) - 14, networkSchedulerService.getApplicationInfo().targetSdkVersion + 148).intern());
        networkSchedulerService.recordLastRun();
    }

    private static String decodeString(char key, int length, int offset) {
        char[] chars = new char[length];
        int index = 0;
        int next = flowState + 17;
        flowStep = next % 128;
        while (true) {
            int parity = next % 2;
            if (index >= length) {
                return new String(chars);
            }
            chars[index] = (char) (int) (decodeTable[offset + index] ^ (long) index * decodeKey ^ key);
            index++;
            next = flowStep + 39;
            flowState = next % 128;
        }
    }

    static void initTables() {
        decodeTable = new char[] {};
        decodeKey = -2163654170987161469L;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
