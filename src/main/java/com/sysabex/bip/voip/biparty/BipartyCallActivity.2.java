package com.sysabex.bip.voip.biparty;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.voip.call.AudioStateManager;
import com.sysabex.entities.Sql.UserEntity;

import io.reactivex.internal.functions.Functions;
import java.util.ArrayList;
import java.util.HashMap;

import common.BipartyCallCallbacks;
import common.CallController;
import unnamed.CallEvent;
import o.CallInfoFetcher;
import o.CallSignals;
import io.reactivex.disposables.CompositeDisposable;
import o.DelayedTask;
import o.DeviceIds;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Flowable;
import common.Logger;
import o.ApiClient;
import o.AppUtils;
import o.BipartyCallHelper;
import o.BipartyCallPresenter;
import common.DialogFactory;
import com.sysabex.biputil.network.NetworkUtils;
import o.ParticipantStream;
import o.SessionCallback;
import org.greenrobot.eventbus.Subscribe;
import o.UserEntityQuery;

import org.greenrobot.eventbus.ThreadMode;

public class BipartyCallActivity extends BaseFragmentActivity implements PublisherKit.PublisherListener, Session.SessionListener, CallController, BipartyCallCallbacks {
    static int rotationIndex;
    static int altRotationIndex;
    static final String logTag;
    private static final long DEFAULT_HEARTBEAT_INTERVAL;
    private static final long ALTERNATE_INTERVAL;
    private String callId;
    private String apiKey;
    private boolean callEnded;
    private TextView statusText;
    private Session session;
    private Publisher publisher;
    private View overlayView;
    private BaseAudioDevice audioDevice;
    private Handler heartBeatHandler;
    private View controlsView;
    private ArrayList<ParticipantStream> participants = new ArrayList<>();
    private HashMap<Stream, ParticipantStream> participantViews = new HashMap<>();
    private Handler uiHandler = new Handler();
    private long heartBeatInterval = BipartyCallActivity.DEFAULT_HEARTBEAT_INTERVAL;
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private CompositeDisposable disposableB = new CompositeDisposable();
    private final BroadcastReceiver bipartyReceiver = new BipartyCallActivity$1(this);
    private final Runnable heartBeatRunnable;
    CompositeDisposable callController;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallEvent event) {
        int rotationIndex1 = rotationIndex + 113;
        int rotationIndex2 = rotationIndex1 % 128;
        altRotationIndex = rotationIndex2;
        switch (rotationIndex1 % 2 != 0 ? 26 : 'A') {
            case 'A':
            default:
                showSecondaryCount(event.getCount(unpackText(getApplicationInfo().targetSdkVersion + -21, (char) (getApplicationInfo().targetSdkVersion + 56588), getPackageName().codePointAt(4) + 175).intern()));
                showPrimaryCount(event.getCount(unpackText(getResources().getString(com.sysabex.bip.R.string.GLS_P).substring(1, 4).length() + 1, (char) (getApplicationInfo().targetSdkVersion + 57188), getPackageName().codePointAt(0) + 199).intern()));
                int rotationIndex3 = rotationIndex + 5;
                altRotationIndex = rotationIndex3 % 128;
                if (rotationIndex3 % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        int rotationIndex1 = rotationIndex + 31;
        altRotationIndex = rotationIndex1 % 128;
        switch (rotationIndex1 % 2 == 0 ? '%' : '[') {
            case '[':
                try {
                    unregisterReceiver(this.bipartyReceiver);
                    break;
                } catch (Exception e) {
                    break;
                }
            default:
                try {
                    unregisterReceiver(this.bipartyReceiver);
                    int length = ((Object[]) null).length;
                    break;
                } catch (Exception e2) {
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
        EventBus.getDefault().ˋ(this);
        this.subscriptions.dispose();
        this.callController.dispose();
        this.disposableB.dispose();
        BipartyCallPresenter bipartyCallPresenter = this.lazyBipartyCallPresenter.get();
        bipartyCallPresenter.heartBeatUseCase.disposables.dispose();
        bipartyCallPresenter.tokenUseCase.disposables.dispose();
        bipartyCallPresenter.participantsUseCase.disposables.dispose();
        bipartyCallPresenter.callStateUseCase.disposables.dispose();
        leaveSession();
        if (this.controlsView != null) {
            rotationIndex1 = altRotationIndex + 123;
            rotationIndex = rotationIndex1 % 128;
            int rotationIndex2 = rotationIndex1 % 2;
            this.controlsView.setOnTouchListener(null);
        }
        super.onDestroy();
        rotationIndex1 = rotationIndex + 39;
        altRotationIndex = rotationIndex1 % 128;
        switch (rotationIndex1 % 2 == 0 ? 'O' : 21) {
            case 21:
                break;
            default:
                try {
                    ((BipartyCallActivity) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    Throwable th2 = th;
                    throw th;
                }
        }
    }

    @Override
    public void onConnected(Session session) {
        int rotationIndex1;
        Logger.log(logTag, unpackText(getPackageName().length() + 18, (char) (getPackageName().length() + 42662), getPackageName().codePointAt(7) + 195).intern() + session.getSessionId());
        BipartyCallHelper helper = BipartyCallHelper.getInstance();
        Context context = this.activityContext;
        if (helper.powerManager == null) {
            helper.powerManager = (PowerManager) context.getSystemService(BipartyCallHelper.unpackText(5, '\u3e76', 1833).intern());
        }
        if (helper.wakeLock == null) {
            rotationIndex1 = altRotationIndex + 31;
            rotationIndex = rotationIndex1 % 128;
            switch (rotationIndex1 % 2 != 0 ? (char) 0 : '`') {
                case '`':
                    helper.wakeLock = helper.powerManager.newWakeLock(1, BipartyCallHelper.unpackText(10, '\0', 1838).intern());
                    break;
                default:
                    helper.wakeLock = helper.powerManager.newWakeLock(0, BipartyCallHelper.unpackText(5, '\0', 21676).intern());
                    break;
            }
            rotationIndex1 = rotationIndex + 125;
            altRotationIndex = rotationIndex1 % 128;
        }
        if (!helper.wakeLock.isHeld()) {
            Logger.log(BipartyCallHelper.unpackText(18, '\u848d', 71).intern(), BipartyCallHelper.unpackText(55, '\0', 1848).intern());
            helper.wakeLock.acquire();
        } else {
            Logger.log(BipartyCallHelper.unpackText(18, '\u848d', 71).intern(), BipartyCallHelper.unpackText(64, '\u5e48', 1903).intern());
        }
        AudioStateManager.getInstance().start(this.activityContext, 0);
        this.publisher = new Publisher(this.activityContext);
        this.publisher.setPublisherListener(this);
        this.publisher.setStyle(unpackText(getResources().getString(com.sysabex.bip.R.string.LS_RMM_N).substring(0, 4).codePointAt(1) + -34, (char) (getResources().getString(com.sysabex.bip.R.string.payment_address_city_mandatory).substring(0, 16).codePointAt(5) + 18162), getResources().getString(com.sysabex.bip.R.string.dialpad_option_title).substring(0, 8).length() + 328).intern(), unpackText(getResources().getString(com.sysabex.bip.R.string.downloading_new_version).substring(12, 13).length() + 15, (char) (getApplicationInfo().targetSdkVersion + 3648), getPackageName().codePointAt(6) + 239).intern());
        String publisherName = BipartyCallHelper.toStreamName(DeviceIds.normalize(this.apiKey));
        this.publisher.setName(publisherName);
        this.session.publish(this.publisher);
        placeView(this.publisher.getView(), 1);
        animatePausedOverlay();
        BipartyCallHelper.getInstance().onConnected(getApplicationContext(), this.callId, this.apiKey);
        BipartyCallHelper.getInstance().publisher = this.publisher;
        BipartyCallHelper.getInstance().callId = this.callId;
        BipartyCallHelper.getInstance().session = this.session;
        String str = this.callId;
        Context applicationContext = getApplicationContext();
        ApiClient.INSTANCE.schedule(Flowable.fromCallable(new CallInfoFetcher(applicationContext, str))).subscribe(new BipartyCallActivity$6(this));
        ApiClient.INSTANCE.scheduleStream(Flowable.fromCallable(CallSignals.INSTANCE)).subscribe(new SessionCallback(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        Logger.log(this.logTag, unpackText(getResources().getString(com.sysabex.bip.R.string.TICKER_LS_T).substring(0, 10).length() + 8, (char) (43097 + getResources().getString(com.sysabex.bip.R.string.payment_address_state_mandatory).substring(0, 22).length()), getPackageName().codePointAt(3) + 1207).intern());
        if (this.heartBeatHandler != null) {
            this.heartBeatHandler.removeCallbacks(this.heartBeatRunnable);
            rotationIndex1 = altRotationIndex + 41;
            rotationIndex = rotationIndex1 % 128;
            int rotationIndex2 = rotationIndex1 % 2;
        }
        this.heartBeatHandler = new Handler();
        this.heartBeatHandler.post(this.heartBeatRunnable);
        scheduleTimeout();
        if (!BipartyCallHelper.isCallStarted(getApplicationContext(), this.callId)) {
            scheduleRetry();
        }
    }

    @Override
    public void onDisconnected(Session session) {
        Logger.log(logTag, unpackText(getPackageName().length() + 26, (char) (getPackageName().codePointAt(11) - 108), getPackageName().codePointAt(14) + 264).intern() + session.getSessionId() + unpackText(getPackageName().length() + -1, (char) (49840 + getResources().getString(com.sysabex.bip.R.string.com_mixpanel_android_notification_image).substring(0, 5).codePointAt(1)), getPackageName().length() + 395).intern() + this.participants.size());
        AudioStateManager.getInstance().stop(this.activityContext);
        boolean isConnectionActive = NetworkUtils.isConnected(getApplicationContext());
        if (isConnectionActive) {
            BipartyCallHelper.networkAvailable = true;
        } else {
            int rotationIndex1 = altRotationIndex + 19;
            rotationIndex = rotationIndex1 % 128;
            BipartyCallHelper.networkAvailable = false;
            BipartyCallHelper.getInstance().onConnectionLost(this.activityContext);
        }
        this.session = null;
        BipartyCallHelper.getInstance().publisher = null;
        BipartyCallHelper.getInstance().session = null;
        BipartyCallHelper.getInstance().participants = null;
        if (this.heartBeatHandler != null) {
            this.heartBeatHandler.removeCallbacks(this.heartBeatRunnable);
        }
        BipartyCallHelper.getInstance().onDisconnected();
        this.disposableB.clear();
        int rotationIndex1 = altRotationIndex + 59;
        rotationIndex = rotationIndex1 % 128;
        if (rotationIndex1 % 2 != 0) {
            ((BipartyCallActivity) null).superHashCode();
        }
    }

    @Override
    public void onError(Session session, OpentokError exception) {
        Logger.log(this.logTag, unpackText(getPackageName().length() + 0, (char) (getResources().getString(com.sysabex.bip.R.string.TICKER_GLS_S).substring(1, 4).length() - 3), getApplicationInfo().targetSdkVersion + 398).intern() + exception.getMessage() + unpackText(getPackageName().codePointAt(15) + -99, (char) (getApplicationInfo().targetSdkVersion + 52112), getResources().getString(com.sysabex.bip.R.string.GLS_C).substring(1, 4).length() + 439).intern() + exception.getErrorCode().toString() + unpackText(getPackageName().length() + -1, (char) (getApplicationInfo().targetSdkVersion + 12771), getApplicationInfo().targetSdkVersion + 427).intern() + exception.getErrorDomain().toString() + unpackText(getPackageName().codePointAt(1) + -98, (char) (getPackageName().length() + -16), getApplicationInfo().targetSdkVersion + 442).intern() + session.getSessionId());
        Intent intent = new Intent();
        intent.putExtra(unpackText(getPackageName().length() + -7, (char) (getPackageName().codePointAt(15) - 112), getPackageName().length() + 467).intern(), exception.getErrorCode().getErrorCode());
        setResult(-1, intent);
        finish();
        int rotationIndex1 = altRotationIndex + 67;
        rotationIndex = rotationIndex1 % 128;
        switch (rotationIndex1 % 2 != 0 ? 27 : '0') {
            case '0':
                break;
            default:
                int i = 79 / 0;
                break;
        }
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        Logger.log(logTag, unpackText(getApplicationInfo().targetSdkVersion + 1, (char) (getApplicationInfo().targetSdkVersion + 40571), getApplicationInfo().targetSdkVersion + 464).intern() + stream.getStreamId() + unpackText(getResources().getString(com.sysabex.bip.R.string.LS_J).substring(1, 4).codePointAt(1) + -24, (char) (getResources().getString(com.sysabex.bip.R.string.TICKER_GLS_P).substring(1, 4).codePointAt(1) + 20292), getResources().getString(com.sysabex.bip.R.string.service_is_not_available).substring(15, 16).length() + 520).intern() + session.getSessionId() + unpackText(getPackageName().length() + -8, (char) (getResources().getString(com.sysabex.bip.R.string.TICKER_LS_L).substring(1, 4).codePointAt(1) + -36), getResources().getString(com.sysabex.bip.R.string.TICKER_GLS_G).substring(1, 4).length() + 530).intern() + stream.getName());
        switch (this.participants.size() + 1 > 10 ? '\u0091' : '7') {
            case '7':
                ParticipantStream participantStream = new ParticipantStream(this, stream);
                this.session.subscribe(participantStream);
                participantStream.setVideoListener(new BipartyCallActivity$7(this, participantStream));
                this.participants.add(participantStream);
                this.participantViews.put(stream, participantStream);
                Logger.log(this.logTag, unpackText(getApplicationInfo().targetSdkVersion + 3, (char) ((getResources().getInteger(com.sysabex.bip.R.integer.viewfinder_border_width) & -4) + 3064), getApplicationInfo().targetSdkVersion + 571).intern() + this.participants.size());
                participantStream.setStyle(unpackText(getResources().getString(com.sysabex.bip.R.string.TICKER_LS_FCR).substring(1, 4).length() + 14, (char) (getPackageName().length() + 18214), getPackageName().codePointAt(7) + 229).intern(), unpackText(getResources().getString(com.sysabex.bip.R.string.LS_R).substring(1, 2).codePointAt(0) + -99, (char) (getApplicationInfo().targetSdkVersion + 3648), getResources().getString(com.sysabex.bip.R.string.TICKER_LS_FRRR).substring(1, 4).length() + 350).intern());
                placeView(participantStream.getView(), this.participants.size() + 1);
                if (!stream.hasVideo()) {
                    int i = rotationIndex + 105;
                    altRotationIndex = i % 128;
                    showPausedStream(participantStream);
                    if (i % 2 == 0) {
                        ((BipartyCallActivity) null).superHashCode();
                    }
                    int i2 = altRotationIndex + 105;
                    rotationIndex = i2 % 128;
                }
                BipartyCallHelper.getInstance().participants = this.participants;
                switch (this.audioDevice != null ? (char) 1 : '\u0000') {
                    case 1:
                        break;
                    default:
                        int i3 = rotationIndex + 121;
                        altRotationIndex = i3 % 128;
                        this.audioDevice = AudioDeviceManager.getAudioDevice();
                        break;
                }
                new Handler().postDelayed(new DelayedTask(this), 500L);
                BipartyCallHelper.onParticipantJoined();
                this.disposableB.clear();
                return;
            default:
                DialogFactory.makeToast(unpackText(getApplicationInfo().targetSdkVersion + 30, (char) (getApplicationInfo().targetSdkVersion + 23640), getResources().getString(com.sysabex.bip.R.string.launch).substring(1, 2).codePointAt(0) + 444).intern(), 1).toast.show();
        }
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        Logger.log(this.logTag, unpackText(getPackageName().codePointAt(1) + -87, (char) (getApplicationInfo().targetSdkVersion + -28), getResources().getString(com.sysabex.bip.R.string.service_is_not_available).substring(15, 16).length() + 629).intern() + stream.getStreamId() + unpackText(getApplicationInfo().targetSdkVersion + -6, (char) (getPackageName().codePointAt(12) + 4155), getResources().getString(com.sysabex.bip.R.string.LS_R).substring(1, 2).length() + 653).intern() + session.getSessionId());
        ParticipantStream participantStream = this.participantViews.get(stream);
        if (participantStream != null) {
            this.participantViews.remove(stream);
            releaseAllViews();
            this.participants.remove(participantStream);
            refreshStreamViews();
            BipartyCallHelper.getInstance().participants = this.participants;
            String streamName = BipartyCallHelper.fromStreamName(stream.getName());
            UserEntity userEntity = UserEntityQuery.findUser(getApplicationContext(), streamName, new String[]{unpackText(getResources().getString(com.sysabex.bip.R.string.GLS_J).substring(1, 4).length() + 0, (char) (getResources().getString(com.sysabex.bip.R.string.payment_address_city_mandatory).substring(0, 16).codePointAt(11) + 15954), getPackageName().codePointAt(7) + -55).intern()});
            switch (userEntity == null ? (char) 5 : '>') {
                case '>':
                    BipartyCallHelper.getInstance().recordParticipantEvent(this.activityContext, this.callId, userEntity.getJid(), unpackText(getResources().getString(com.sysabex.bip.R.string.call_count).substring(0, 4).length() + 1, (char) (getApplicationInfo().targetSdkVersion + -28), getPackageName().length() + 672).intern(), System.currentTimeMillis());
                    if (!AppUtils.isForeground()) {
                        int rotationIndex1 = rotationIndex + 15;
                        altRotationIndex = rotationIndex1 % 128;
                        BipartyCallHelper.getInstance().updateNotification();
                        if (rotationIndex1 % 2 == 0) {
                            int length = ((Object[]) null).length;
                        }
                    }
                    int i = rotationIndex + 69;
                    altRotationIndex = i % 128;
                    if (i % 2 == 0) {
                        int i1 = 78 / 0;
                    }
                    break;
                default:
                    Logger.warn(this.logTag, unpackText(getResources().getString(com.sysabex.bip.R.string.TICKER_GLS_M).substring(1, 4).codePointAt(1) + -24, (char) (getResources().getString(com.sysabex.bip.R.string.TICKER_GLS_A).substring(1, 4).codePointAt(0) + -49), getPackageName().length() + 660).intern());
            }
        }
    }
}
