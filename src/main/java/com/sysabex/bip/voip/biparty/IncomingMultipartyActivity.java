package com.sysabex.bip.voip.biparty;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.ChatHelper;
import com.sysabex.bip.utils.SoundUtils;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.entities.Sql.BipartyCallParticipantEntity;
import com.sysabex.entities.Sql.UserEntity;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableObserveOn;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import o.ContentContract;
import o.GroupNameHelper;
import o.ContactLookup;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import o.Preconditions;
import o.ImageTransform;
import common.AppPreferences;
import com.sysabex.data.util.JidUtils;
import o.CallStateManager;
import o.AcceptClickListener;
import o.MessageClickListener;
import o.TimeoutConsumer;
import o.DismissClickListener;
import com.sysabex.biputil.network.NetworkUtils;
import o.PhoneStateHelper;
import common.CharMixer;
import unnamed.ImageLoader;
import o.CallNotifier;
import common.Logger;

import org.linphone.mediastream.video.capture.hwconf.Hacks;
import org.linphone.receivers.BluetoothManager;

public class IncomingMultipartyActivity extends AppCompatActivity {
    private CompositeDisposable disposables;
    private View acceptButton, dismissButton, messageView;
    private TextView displayNameView, messageTextView;
    private ImageView userAvatarView, groupAvatarView;
    BipartyCallParticipantEntity participant;
    boolean finishedByUser = false;
    private Vibrator vibrator;
    private AudioManager audioManager;
    private MediaPlayer ringtonePlayer;
    private boolean isGroupCall = false;
    private boolean audioFocusGranted;
    private BroadcastReceiver screenReceiver;
    private boolean pauseHandled = false;

    private static char[] decryptTable = {};
    private static long decryptKey = -414775419038144165L;
    // Counters stepped by odd amounts: sequenceA always stays even, sequenceB always odd
    static int sequenceA = 0;
    static int sequenceB = 1;

    private void cleanupCall() {
        sequenceA = (sequenceB + 49) % 128;
        Logger.d(decryptString(getPackageName().codePointAt(8) - 73, (char) (getPackageName().codePointAt(9) - 101),
                getPackageName().codePointAt(2) - 38).intern(),
                decryptString(getPackageName().codePointAt(12) - 17, (char) (45174 + getPackageName().codePointAt(13)),
                getApplicationInfo().targetSdkVersion + 71).intern());

        if (isGroupCall) {
            sequenceB = (sequenceA + 43) % 128;
            CallStateManager.getInstance().stopIncomingCall(this);
            CallStateManager.getInstance().rejectCall(getApplicationContext(), participant.getGroupJid(), JidUtils.getMyJid());
        }
    }

    private ContentObserver contentObserver = new CallStateObserver(this, new Handler());

    @SuppressLint("StringFormatMatches")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        CallManager.setIncomingCallShowing(true);

        disposables = new CompositeDisposable();
        setContentView(R.layout.biparty_incoming);
        audioManager = ((AudioManager) getSystemService(decryptString(getResources().getString(R.string.call_type).substring(0, 4)
                .codePointAt(3) - 36, (char) (getPackageName().codePointAt(7) - 107),
                getResources().getString(R.string.conn_title).substring(3, 4).codePointAt(0) - 58).intern()));
        vibrator = (Vibrator) getSystemService(decryptString(getResources().getString(R.string.GLS_A).substring(0, 4).length() + 4,
                (char) (getResources().getString(R.string.downloading_new_version).substring(12, 13).length() - 1),
                getApplicationInfo().targetSdkVersion - 21).intern());

        participant = (BipartyCallParticipantEntity) getIntent().getSerializableExtra(
                decryptString(getResources().getString(R.string.TICKER_GLS_S).substring(0, 4).codePointAt(1) - 25,
                (char) (getResources().getString(R.string.com_mixpanel_android_notification_image).substring(0, 5)
                .length() - 5), getResources().getString(R.string.LS_T).substring(0, 4).codePointAt(2) - 23)
                .intern());
        if (participant == null) {
            finish();
            return;
        }

        acceptButton = findViewById(R.id.v_accept_multicall_incoming);
        dismissButton = findViewById(R.id.v_dismiss_multicall_incoming);
        messageView = findViewById(R.id.iv_multiparty_incoming_message);
        displayNameView = (TextView) findViewById(R.id.tv_multiparty_incoming_display_name);
        userAvatarView = (ImageView) findViewById(R.id.iv_multiparty_incoming_user_avatar);
        groupAvatarView = (ImageView) findViewById(R.id.iv_multiparty_incoming_group_avatar);
        messageTextView = (TextView) findViewById(R.id.tv_multiparty_incoming_message);

        isGroupCall = getIntent().hasExtra(decryptString(getPackageName().codePointAt(15) - 99,
                (char) (getPackageName().codePointAt(8) - 99), getPackageName().codePointAt(4) - 79).intern());

        final String myjid = JidUtils.getMyJid();
        final UserEntity participantEntity = ContactLookup.getUser(BipApplication.getContext(), participant.getUserJid(),
                new String[]{decryptString(getApplicationInfo().targetSdkVersion - 21,
                (char) (getResources().getString(R.string.chat_item_audio_time_default).substring(0, 5).length() + 474),
                getApplicationInfo().targetSdkVersion + 24).intern()});
        if (participantEntity == null) {
            displayNameView.setText(JidUtils.getDisplayNumber(participant.getUserJid()));
        } else {
            displayNameView.setText(participantEntity.getAlias());
        }

        acceptButton.setOnClickListener(new AcceptClickListener(this, myjid));
        dismissButton.setOnClickListener(new DismissClickListener(this));
        messageView.setOnClickListener(new MessageClickListener(this));

        String userName = participantEntity == null
                ? decryptString(getResources().getString(R.string.service_is_not_available).substring(15, 16)
                .codePointAt(0) - 96, (char) (getPackageName().length() + 30163),
                getResources().getString(R.string.GLS_J).substring(0, 4).codePointAt(0) + 18).intern()
                : participantEntity.getAlias();
        String groupName = GroupNameHelper.getGroupName(getApplicationContext(), participant.getGroupJid());

        ImageLoader.ImageRequest request = ImageLoader.request(userAvatarView, participant.getUserJid());
        request.showPlaceholderText = true;
        request.placeholderText = userName;
        request.animated = false;
        ImageLoader.load(request);

        ImageLoader.ImageRequest groupRequest = ImageLoader.request(groupAvatarView, participant.getGroupJid());
        groupRequest.animated = false;
        groupRequest.scaleType = ImageView.ScaleType.CENTER_CROP;
        groupRequest.transformation = new ImageTransform();
        ImageLoader.load(groupRequest);

        String title = participantEntity == null ? JidUtils.getDisplayNumber(participant.getUserJid()) : participantEntity.getAlias();
        String message;
        if (isGroupCall) {
            final ArrayList<String> joinedParticipants = new ArrayList<>(new LinkedHashSet<>(participant.getParticipantList()));
            // remove own jid from the joined participants
            joinedParticipants.remove(myjid);
            message = getString(R.string.ADH_GLS_GCS, title, TextUtils.join(decryptString(getApplicationInfo().targetSdkVersion - 25,
                    (char) (getResources().getString(R.string.TICKER_LS_V).substring(0, 4).length() - 4),
                    getResources().getString(R.string.call_customer_services_number).substring(0, 58)
                    .length() - 2).intern(), CallStateManager.getDisplayNames(joinedParticipants)));

        } else {
            message = getString(R.string.GLS_GCS, title, groupName).replace(title, "")
                    .replace(decryptString(getPackageName().codePointAt(1) - 110,
                    (char) (getResources().getString(R.string.TICKER_GLS_DOC).substring(0, 4).length() - 4),
                    getResources().getString(R.string.GLS_A).substring(0, 4).length() + 52).intern(), "");
        }
        messageTextView.setText(message);

        Observable timer = Observable.timer(30L, TimeUnit.SECONDS);
        Scheduler scheduler = AndroidSchedulers.mainThread();
        int bufferSize = Observable.bufferSize();
        Preconditions.requireNonNull(scheduler, "scheduler is null");
        Preconditions.verifyPositive(bufferSize, "bufferSize");
        disposables.add(new ObservableObserveOn(timer, scheduler, bufferSize)
                .subscribe(new TimeoutConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));

        boolean vibrateEnabled = AppPreferences.getPreferences()
                .getBoolean(decryptString(getResources().getString(R.string.TICKER_GLS_S).substring(0, 4).codePointAt(2) - 22,
                (char) (getResources().getString(R.string.group_mute_menu_1_year).substring(1, 2).length() - 1),
                getResources().getString(R.string.FollowMeRequestCanceledOtherText).substring(0, 4).length() + 53)
                .intern(), true);
        boolean inAnyCall = CallStateManager.isCallActive(this, participant.getGroupJid());
        if (inAnyCall) {
            ringtonePlayer = startRingtone(SoundUtils.isSoundEnabled(this, SoundUtils.PlaySoundType.MULTIPARTY_CALL), vibrateEnabled);
            getContentResolver().registerContentObserver(ContentContract.ContentUris.CONTENT_URI, true, contentObserver);
        } else {
            finish();
        }
    }

    public static void openCallScreen(IncomingMultipartyActivity activity, String myjid) {
        sequenceB = (sequenceA + 9) % 128;

        if (PhoneStateHelper.isGsmCallActive()) {
            String message = activity.getString(R.string.multiparty_not_available_active_gsm_call);
            Toast.makeText(BipApplication.getContext(), message, Toast.LENGTH_LONG).show();
        } else {
            activity.finishedByUser = true;

            CallStateManager.getInstance().stopIncomingCall(BipApplication.getContext());

            final Intent intent;
            final String groupJid = activity.participant.getGroupJid();

            if (activity.isGroupCall) {
                if (!NetworkUtils.isFastNetwork(BipApplication.getContext())) {
                    sequenceA = (sequenceB + 1) % 128;

                    if (sequenceA % 2 != 0) {
                        Toast.makeText(BipApplication.getContext(),
                                R.string.outgoing_video_call_disabled_2G,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BipApplication.getContext(),
                                R.string.outgoing_video_call_disabled_2G,
                                Toast.LENGTH_LONG).show();
                    }

                    activity.cleanupCall();
                    activity.finish();
                    sequenceA = (sequenceB + 9) % 128;

                    return;

                }

                intent = new Intent(activity, BipartyCallActivity.class);
                intent.putExtra(decryptString(activity.getPackageName().codePointAt(2) - 101,
                        (char) (activity.getResources().getString(R.string.call_count).substring(0, 4).codePointAt(1)
                        + 23170), activity.getResources().getString(R.string.TICKER_LS_V).substring(0, 4).length() + 315)
                        .intern(), groupJid);
                intent.putExtra(decryptString((activity.getResources().getInteger(R.integer.viewfinder_border_width) & ~3) - 1,
                        (char) (activity.getPackageName().length() + 20969),
                        activity.getResources().getString(R.string.FollowMeRequestReceiveDialogEndedTitle).substring(4, 5)
                        .codePointAt(0) + 295).intern(), myjid);
                intent.putExtra(decryptString(activity.getApplicationInfo().targetSdkVersion - 14,
                        (char) (activity.getResources().getString(R.string.TICKER_LS_L).substring(0, 4).codePointAt(2) - 36),
                        activity.getPackageName().codePointAt(2) + 221).intern(), true);
                intent.putExtra(decryptString(activity.getResources().getString(R.string.LS_R).substring(0, 3).length() + 10,
                        (char) (activity.getResources().getString(R.string.TICKER_GLS_S).substring(0, 4).codePointAt(2) - 36),
                        activity.getResources().getString(R.string.TICKER_GLS_J).substring(0, 4).length() + 338).intern(),
                        true);
            } else {
                intent = ChatHelper.createChatIntent(activity, groupJid);

                intent.putExtra(decryptString(activity.getApplicationInfo().targetSdkVersion + 41,
                        (char) (activity.getResources().getString(R.string.TICKER_LS_P).substring(0, 4).codePointAt(0)
                        - 37),
                        activity.getResources().getString(R.string.TICKER_GLS_DOC).substring(0, 4).codePointAt(2) + 319)
                        .intern(),
                        decryptString(activity.getResources().getString(R.string.call_type).substring(0, 4).length() + 62,
                        (char) (activity.getResources().getString(R.string.LS_T).substring(0, 4).length() - 4),
                        activity.getResources().getString(R.string.otp_contract_mandatory).substring(0, 2).length()
                        + 420).intern());
            }
            activity.finish();
            activity.startActivity(intent);

            sequenceB = (sequenceA + 5) % 128;
        }
    }

    public static void declineCall(IncomingMultipartyActivity activity) {
        sequenceA = (sequenceB + 63) % 128;

        if (sequenceA % 2 != 0) {
            CallManager.setIncomingCallShowing(true);
            activity.cleanupCall();
            activity.finishedByUser = false;
            activity.finish();
        } else {
            CallManager.setIncomingCallShowing(false);
            activity.cleanupCall();
            activity.finishedByUser = true;
            activity.finish();
        }
    }

    public static void openChat(IncomingMultipartyActivity activity) {
        sequenceA = (sequenceB + 19) % 128;

        activity.finishedByUser = true;

        CallManager.setIncomingCallShowing(false);

        CallStateManager.getInstance().stopIncomingCall(BipApplication.getContext());

        final String jid;

        if (activity.isGroupCall) {
            sequenceA = (sequenceB + 49) % 128;

            jid = activity.participant.getUserJid();
        } else {
            jid = activity.participant.getGroupJid();
        }
        Intent intent = ChatHelper.createChatIntent(activity, jid);
        activity.cleanupCall();
        activity.finish();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void dismissCall(IncomingMultipartyActivity activity) {
        sequenceA = (sequenceB + 17) % 128;

        activity.cleanupCall();
        activity.finishedByUser = false;
        activity.finish();

        sequenceB = (sequenceA + 15) % 128;
    }

    @Override
    public void finish() {

        disposables.dispose();

        stopRingtone();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sequenceB = (sequenceA + 21) % 128;

            finishAndRemoveTask();
        } else {
            sequenceB = (sequenceA + 37) % 128;

            super.finish();
        }
    }

    @Override
    public void onDestroy() {
        sequenceB = (sequenceA + 113) % 128;

        disposables.dispose();
        getContentResolver().unregisterContentObserver(contentObserver);

        CallManager.setIncomingCallShowing(false);

        super.onDestroy();

        sequenceA = (sequenceB + 5) % 128;
    }

    @Override
    public void onPause() {
        boolean isInRestrictedKeyguard = false;
        KeyguardManager keyguardService = ((KeyguardManager) getSystemService(decryptString(getApplicationInfo().targetSdkVersion - 18,
                (char) (getApplicationInfo().targetSdkVersion + 64583),
                getResources().getString(R.string.FollowMeRequestCanceledOtherText).substring(0, 4).codePointAt(1) + 88)
                .intern()));

        if (keyguardService != null) {
            sequenceB = (sequenceA + 63) % 128;

            isInRestrictedKeyguard = keyguardService.inKeyguardRestrictedInputMode();
        }

        // The first pause while the keyguard restricts input is only recorded
        if (isInRestrictedKeyguard) {
            sequenceA = (sequenceB + 49) % 128;

            if (!pauseHandled) {
                Logger.d(decryptString(getPackageName().codePointAt(15) - 86,
                        (char) (getResources().getString(R.string.GLS_T).substring(0, 4).codePointAt(3) - 115),
                        getResources().getString(R.string.TICKER_LS_S).substring(0, 4).length() + 67).intern(),
                        decryptString(getApplicationInfo().targetSdkVersion - 5,
                        (char) (getResources().getString(R.string.GLS_L).substring(0, 4).codePointAt(1) - 49),
                        getResources().getString(R.string.FollowMeRequestReceiveDialogEndedTitleWithDuration)
                        .substring(0, 4).codePointAt(1) + 96).intern());

                pauseHandled = true;
                super.onPause();
                return;
            }
        }

        if (!finishedByUser){
            sequenceB = (sequenceA + 105) % 128;

            if (isGroupCall) {
                    CallNotifier.showMissedGroupCall(this, participant.getGroupJid(), participant.getUserJid(), participant.getParticipantList());
            } else {
                CallNotifier.showMissedCall(this, participant.getGroupJid(), participant.getUserJid());
            }
        }

        try {
            unregisterReceiver(screenReceiver);

        } catch (Exception e){
            // receiver was not registered
        }

        stopRingtone();

        sequenceA = (sequenceB + 123) % 128;
        super.onPause();
    }

    @Override
    public void onResume() {
        sequenceA = (sequenceB + 35) % 128;

        super.onResume();
        CallStateManager.refresh(this);

        if (!CallStateManager.isCallActive(this, participant.getGroupJid())) {
            sequenceB = (sequenceA + 109) % 128;

            finish();
        }

        if (screenReceiver == null){
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(decryptString(getResources().getString(R.string.call_count).substring(0, 4).codePointAt(1) - 5,
                    (char) (getResources().getString(R.string.LS_R).substring(0, 3).length() - 3),
                    getResources().getString(R.string.channel_publisher_affiliates_search_info).substring(0, 1).length()
                    + 165).intern());

            screenReceiver = new ScreenReceiver(this);

            registerReceiver(screenReceiver, intentFilter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        sequenceA = (sequenceB + 79) % 128;

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_POWER:
                stopRingtone();
                return true;
        }

        sequenceB = (sequenceA + 25) % 128;
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onBackPressed() {
        sequenceA = (sequenceB + 43) % 128;

        finishedByUser = true;

        cleanupCall();
        super.onBackPressed();

        sequenceA = (sequenceB + 123) % 128;
    }

    private synchronized MediaPlayer startRingtone(boolean enableSound, boolean enableVibe) {
        if (!enableSound && !enableVibe) {
            return null;
        }

        audioManager.setMode(AudioManager.MODE_RINGTONE);

        MediaPlayer player = null;
        try {
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL ||
                    audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                if (audioManager != null) {
                    sequenceB = (sequenceA + 105) % 128;

                    if (enableVibe) {
                        long[] patern = {0, 1000, 1000};
                        vibrator.vibrate(patern, 1);
                    }
                }
            }

            if (enableSound) {
                BluetoothManager.getInstance().disableBluetoothSCO();
                if (!audioFocusGranted) {
                    int res = audioManager.requestAudioFocus(null, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    Logger.d(decryptString(getApplicationInfo().targetSdkVersion + 0,
                            (char) (getApplicationInfo().targetSdkVersion - 26),
                            getPackageName().codePointAt(0) - 28).intern(),
                            decryptString(getResources().getString(R.string.channel_type_info)
                            .substring(0, 2).codePointAt(0) - 57,
                            (char) (getApplicationInfo().targetSdkVersion - 26),
                            getPackageName().codePointAt(10) + 90).intern()
                            + (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                            ? decryptString(getPackageName().codePointAt(14) - 98,
                            (char) (getResources().getString(R.string.call_customer_services_number)
                            .substring(0, 58).length() - 58),
                            getResources().getString(R.string.TICKER_GLS_M).substring(0, 4)
                            .codePointAt(2) + 185).intern()
                            : decryptString(getResources().getString(R.string.LS_ML).substring(0, 4)
                            .length() + 2, (char) (getPackageName().codePointAt(5) + 30939),
                            getPackageName().length() + 212).intern()));

                    if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        audioFocusGranted = true;
                    }
                } else {
                    Logger.d(decryptString(getPackageName().length() + 10,
                            (char) (getResources().getString(R.string.chat_item_audio_time_default)
                            .substring(0, 5).length() - 5),
                            getResources().getString(R.string.FollowMeRequestCanceledOtherText)
                            .substring(0, 4).codePointAt(2) + 35).intern(),
                            decryptString(getResources().getString(R.string.TICKER_GLS_M).substring(0, 4)
                            .codePointAt(2) + 37,
                            (char) (getResources().getString(R.string.TICKER_LS_P).substring(0, 4)
                            .codePointAt(0) - 37), getApplicationInfo().targetSdkVersion + 208).intern());

                    sequenceB = (sequenceA + 57) % 128;
                }

                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_RING);
                Uri uri = SoundUtils.getSoundUri(this, SoundUtils.PlaySoundType.RINGTONE);

                if (uri == null) {
                    return null;
                }
                player.setDataSource(this, uri);
                player.prepare();
                player.setLooping(true);
                player.start();
            }
        } catch (Exception e) {
            Logger.e(decryptString(getApplicationInfo().targetSdkVersion + 0,
                    (char) (getResources().getString(R.string.call_type).substring(0, 4).codePointAt(1) - 37),
                    getResources().getString(R.string.group_push).substring(2, 4).length() + 69).intern(),
                    decryptString(getResources().getString(R.string.TICKER_LS_L).substring(0, 4).length() + 8,
                    (char) (getApplicationInfo().targetSdkVersion - 26),
                    getResources().getString(R.string.GLS_J).substring(0, 4).codePointAt(2) + 271).intern(), e);
        }

        return player;
    }

    public final synchronized void stopRingtone() {

        Logger.d(decryptString(getResources().getString(R.string.FollowMeRequestCanceledOtherText).substring(0, 4).codePointAt(2)
                - 10, (char) (getApplicationInfo().targetSdkVersion - 26),
                getResources().getString(R.string.channel_outcast_affiliates_search_info).substring(28, 29).length()
                + 70).intern(),
                decryptString(getResources().getString(R.string.TICKER_GLS_P).substring(0, 4).codePointAt(0) - 26,
                (char) (getResources().getString(R.string.LS_ML).substring(0, 4).codePointAt(2) - 36),
                getPackageName().length() + 110).intern());
        if (ringtonePlayer != null){
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;

            sequenceB = (sequenceA + 27) % 128;

        }

        if (vibrator != null){
            sequenceA = (sequenceB + 89) % 128;

            vibrator.cancel();
        }

        if (Hacks.needGalaxySAudioHack()){
            sequenceB = (sequenceA + 89) % 128;

            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        sequenceA = (sequenceB + 25) % 128;
    }

    static class ScreenReceiver extends BroadcastReceiver {
        private static int counterA = 0;
        private static int counterB = 1;
        private static char cipherKey = '\u0006';
        private static char[] cipherTable = {};

        private IncomingMultipartyActivity activity;

        private ScreenReceiver(IncomingMultipartyActivity activity){
            this.activity = activity;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            counterA = (counterB + 17) % 128;
            if (intent.getAction() != null) {
                int step = counterA + 31;
                counterB = step % 128;

                String expectedAction = step % 2 == 0
                        ? decode((byte) 68, 3, new char[]{}).intern()
                        : decode((byte) 116, 32, new char[]{}).intern();
                if (intent.getAction().equalsIgnoreCase(expectedAction)) {
                    Logger.d(decode((byte) 85, 26, new char[]{}).intern(),
                            decode((byte) 97, 17, new char[]{}).intern());
                    if (activity.ringtonePlayer != null) {
                        activity.stopRingtone();
                    }
                }
            }
            counterB = (counterA + 81) % 128;
        }

        // Decodes the input pairwise using cipherTable
        private static String decode(byte shift, int length, char[] input) {
            int start = 1;
            char[] table = cipherTable;
            char key = cipherKey;
            char[] result = new char[length];

            if (length % 2 != 0) {
                counterB = (counterA + 85) % 128;
                length--;
                result[length] = (char) (input[length] - shift);
                counterA = (counterB + 123) % 128;
            }

            if (length > 1) {
                int step = counterA + 59;
                counterB = step % 128;
                if (step % 2 != 0) {
                    start = 0;
                }
                for (int i = start; i < length; i += 2) {
                    counterA = (counterB + 99) % 128;
                    char first = input[i];
                    char second = input[i + 1];
                    if (first != second) {
                        int firstRow = CharMixer.rowOf(first, key);
                        int firstColumn = CharMixer.columnOf(first, key);
                        int secondRow = CharMixer.rowOf(second, key);
                        int secondColumn = CharMixer.columnOf(second, key);
                        if (firstColumn == secondColumn) {
                            counterA = (counterB + 103) % 128;
                            int firstShifted = CharMixer.shift(firstRow, key);
                            int secondShifted = CharMixer.shift(secondRow, key);
                            result[i] = table[CharMixer.indexAt(firstShifted, firstColumn, key)];
                            result[i + 1] = table[CharMixer.indexAt(secondShifted, secondColumn, key)];
                            counterB = (counterA + 23) % 128;
                        } else if (firstRow == secondRow) {
                            int firstShifted = CharMixer.shift(firstColumn, key);
                            int secondShifted = CharMixer.shift(secondColumn, key);
                            result[i] = table[CharMixer.indexAt(firstRow, firstShifted, key)];
                            result[i + 1] = table[CharMixer.indexAt(secondRow, secondShifted, key)];
                        } else {
                            result[i] = table[CharMixer.indexAt(firstRow, secondColumn, key)];
                            result[i + 1] = table[CharMixer.indexAt(secondRow, firstColumn, key)];
                        }
                    } else {
                        result[i] = (char) (first - shift);
                        result[i + 1] = (char) (second - shift);
                    }
                }
            }
            return new String(result);
        }
    }

    // Decodes length chars of decryptTable starting at offset
    private static String decryptString(int length, char key, int offset) {
        char[] result = new char[length];

        sequenceA = (sequenceB + 49) % 128;

        for (int i = 0; i < length; ) {
            int step = sequenceA + 125;
            sequenceB = step % 128;

            if (step % 2 != 0) {
                result[i] = (char) (decryptTable[offset + i] ^ i * decryptKey ^ key);
                i++;
            } else {
                result[i] = (char) (decryptTable[offset % i] % (i & decryptKey) ^ key);
                i += 108;
            }
        }
        return new String(result);
    }
}
