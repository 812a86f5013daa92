/*
 * Runs a group video call screen on an OpenTok Session. onCreate reads the session id, token,
 * group and own jid and an optional timeout from the Intent, then connects and wires the control
 * buttons. onConnected publishes the local camera, hands the publisher and session to
 * MultipartyCallManager, and starts the heartbeat, the inactivity timer and the notification-renew
 * timer. Each remote stream becomes a ParticipantSubscriber whose view addParticipantView places
 * into a grid of rows, and dropped streams or orientation changes rebuild that grid from
 * mSubscribers. onDestroy disposes the timers and disconnectSession unsubscribes, unpublishes and
 * disconnects.
 */
package com.sysabex.bip.voip.multiparty;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;
import com.opentok.android.BaseVideoRenderer;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.SubscriberKit;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.push.LocalNotificationHandler;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.imageops.CropTransformation;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.bip.voip.call.AudioStateManager;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.biputil.ui.base.components.BipLinearlayout;
import com.sysabex.biputil.ui.base.components.BipRelativeLayout;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.entities.MultipartyCall.request.SendHeartBeatRequest;
import com.sysabex.entities.MultipartyCall.response.SendHeartBeatResponse;
import com.sysabex.exception.NetworkConnectionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import com.sysabex.bip.utils.AnalyticsTracker;
import com.sysabex.bip.image.AvatarLoader;
import unnamed.BooleanSubscriber;
import unnamed.BorderTransformation;
import unnamed.CallAudioSettings;
import unnamed.CallNotificationHelper;
import unnamed.CallTimeHelper;
import unnamed.CornerTransformation;
import unnamed.DateFormatHelper;
import com.sysabex.biputil.ViewUtils;
import unnamed.ExceptionLogger;
import common.Logger;
import unnamed.MultipartyCallManager;
import unnamed.MultipartyCallPresenter;
import unnamed.MultipartyCallView;
import o.NetworkUtil;
import unnamed.ParticipantSubscriber;
import unnamed.ResultSubscriber;
import unnamed.RxSchedulers;
import androidx.annotation.Nullable;
import unnamed.AnalyticsProperty;
import androidx.core.content.ContextCompat;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Activity for multiparty call
 */
public class MultipartyCallActivity extends BaseFragmentActivity implements PublisherKit.PublisherListener, Session.SessionListener, MultipartyCallView {
    private final static String TAG = "MultipartyCallActivity";

    private final static boolean PAUSE_ON_SESSION_TIMEOUT = false;

    // Automatically close inactivity dialog after timeout
    private final static int DEFAULT_AUTO_CLOSE_DIALOG_TIMEOUT_SECONDS = 60;

    /**
     * Delay before the inactivity dialog, 30 minutes = 1,800,000 ms; it is the value of
     * sessionPauseTimeout unless the Intent supplies a positive "timeout".
     */
    private final static long DEFAULT_USER_SESSION_TIMEOUT = TimeUnit.MINUTES.toMillis(30);

    /**
     * Base delay of the renew-notification timer, doubled on each round by
     * getTimerObservableForRenewNotification: 120, 240, then 480 seconds.
     */
    private final static long BASE_DURATON_FOR_RESEND_IN_SECONDS = 120;

    /**
     * Holds milliseconds (10,000), which is the unit Handler.postDelayed expects in
     * resetControlsHidingCallBack.
     */
    private final static long SECONDS_BEFORE_HIDING_CONTROLS = TimeUnit.SECONDS.toMillis(10);

    /**
     * Reports the call length to analytics under "BiPartyOver"; disconnectSession calls it only
     * when no subscriber is left at disconnect time.
     */
    private static void sendBiPartyOverEvent(final long duration, final Context context) {
        AnalyticsTracker.sendEvent(context, "BiPartyOver",
                new AnalyticsProperty[]{AnalyticsProperty.of("Duration", duration)});
    }

    /**
     * Places the toast so that it ends 50dp to the right of the anchor view's left edge, on the
     * top line of the window. Example: anchor at x=600 in a frame whose left is 0, toast measured
     * 400px wide, and 50dp = 100px at density 2: the x offset is 600 - 400 + 100 = 300.
     */
    private static void positionToast(final Toast toast, final View view, final Window window) {
        // A text toast has no view to measure from Android 11 (API 30) on: it keeps the system's place.
        if (toast.getView() == null) {
            return;
        }
        final Rect rect = new Rect();
        // The visible display frame leaves out the system bars, so subtracting its left edge turns
        // the window coordinate into a position inside the visible area.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);

        final int[] location = new int[2];
        view.getLocationInWindow(location);

        final int absoluteLeft = location[0] - rect.left;

        final DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // UNSPECIFIED specs let the toast view take its natural size; the screen sizes only serve
        // as hints, so getMeasuredWidth is the width the toast will really have.
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.UNSPECIFIED);

        toast.getView().measure(widthMeasureSpec, heightMeasureSpec);
        toast.setGravity(Gravity.START | Gravity.TOP, absoluteLeft - toast.getView().getMeasuredWidth() + ViewUtils.dpToPx(50.0f), 0);
    }

    /**
     * Created in onCreate and set to null in onDisconnected; onResume finishes the activity once
     * it is null, and disconnectSession does nothing then.
     */
    private Session mSession;
    /**
     * Stays null until onConnected, so the camera, mute, speaker and close buttons ignore taps
     * until the session is connected.
     */
    private Publisher mPublisher;
    /**
     * The order of this list fixes each subscriber's grid slot: index i becomes participant number
     * i + 2, because the publisher is always number 1.
     */
    private ArrayList<ParticipantSubscriber> mSubscribers = new ArrayList<>();
    /**
     * Lets onStreamDropped find the subscriber for a stream; streams refused by the six-subscriber
     * cap never get an entry.
     */
    private HashMap<Stream, ParticipantSubscriber> mSubscriberStreams = new HashMap<>();

    private ImageView muteButton;
    private ImageView speakerButton;

    private BipRelativeLayout mMainContainer;
    private BipLinearlayout mSubscriberViewContainer;
    private BipRelativeLayout mButtonContainer;

    private Animation slideInTopToBottomAnim;
    private Animation slideOutBottomToTopAnim;
    /**
     * Set by both animation listeners; while it is true, touches on the main container are ignored
     * so a slide-in and a slide-out never run together.
     */
    private boolean controlAnimationInProgress;

    /**
     * Created with the activity, so its runnables run on the looper of the thread that builds the
     * activity.
     */
    private Handler mControlsHandler = new Handler();
    /**
     * The pending auto-hide runnable; resetControlsHidingCallBack cancels it and posts a new one,
     * so at most one is queued.
     */
    private Runnable mControls;

    private View unreadMessageLayout;
    private View missedCallLayout;

    private View badgeButtonFrame;
    private BipTextView missedCallCountBadgeTxt;
    private BipTextView unreadMessageCountBadgeTxt;

    /**
     * Fetched lazily from AudioDeviceManager in several places, because the audio device may not
     * be ready when onCreate runs.
     */
    private BaseAudioDevice audioDevice;

    private Context mContext;

    private String sessionId;
    private String token;
    private String groupJid;
    private String myJid;
    /**
     * In milliseconds; the Intent's "timeout" extra is in seconds, so 600 becomes 600,000 ms.
     */
    private long sessionPauseTimeout = DEFAULT_USER_SESSION_TIMEOUT;

    /**
     * Holds the one-shot inactivity timer; startSessionTimeoutTimer clears it first so only one
     * timer is pending.
     */
    private CompositeDisposable multipartySessionDisposables = new CompositeDisposable();
    /**
     * Holds the renew-notification timer; it is cleared when the first remote stream arrives and
     * on disconnect, so the reminder dialogs stop once someone has joined.
     */
    private CompositeDisposable renewStartNotificationDisposables = new CompositeDisposable();

    @Inject
    public MultipartyCallPresenter multipartyCallPresenter;

    /**
     * Registered in onResume and unregistered in onPause, so the mute, leave and badge broadcasts
     * act only while the screen is in the foreground.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.e(TAG, "c: " + action);

            if ("MULTIPARTY_MUTE_EVENT_ACTION".equals(action)) {
                // Redraws the mute button from the publisher's audio state, so a mute toggled
                // outside this screen shows here too.
                setMuteButtonState();
            } else if ("MULTIPARTY_LEAVE_EVENT_ACTION".equals(action)) {
                Logger.e(TAG, "leave action, finish");
                // finish leads to onDestroy, where disconnectSession ends the call.
                finish();
            } else if ("CALLS_MISSED_CALL_COUNT_BADGE_UPDATE_ACTION".equals(action)) {
                updateMissedCallBadge();
            } else if ("UNREAD_MESSAGE_COUNT_BADGE_UPDATE_ACTION".equals(action)) {
                updateUnreadMessageBadge();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.e(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiparty_call);

        mContext = this;

        // Injection must come before attachView, because multipartyCallPresenter is the injected
        // field.
        getApplicationComponent().inject(this);
        multipartyCallPresenter.attachView(this);

        // Each extra is optional; a missing one leaves its field null.
        if (getIntent().hasExtra("sessionId")) {
            sessionId = getIntent().getStringExtra("sessionId");
        }

        if (getIntent().hasExtra("token")) {
            token = getIntent().getStringExtra("token");
        }

        if (getIntent().hasExtra("groupJid")) {
            groupJid = getIntent().getStringExtra("groupJid");
        }

        if (getIntent().hasExtra("jid")) {
            myJid = getIntent().getStringExtra("jid");
        }

        if (getIntent().hasExtra("timeout")) {
            Integer pauseTimeout = getIntent().getIntExtra("timeout", 0);
            // Zero or a negative value keeps the 30-minute default.
            if (pauseTimeout > 0) {
                sessionPauseTimeout = pauseTimeout * 1000;
            }
        }

        // connect is asynchronous; the publisher and everything that depends on it are set up
        // later in onConnected.
        mSession = new Session(mContext, MultipartyCallManager.getApiKey(getApplicationContext()), sessionId);
        mSession.setSessionListener(this);
        mSession.connect(token);

        mMainContainer = (BipRelativeLayout) findViewById(R.id.basemain_relative);
        mSubscriberViewContainer = (BipLinearlayout) findViewById(R.id.participant_layout);
        mButtonContainer = (BipRelativeLayout) findViewById(R.id.button_container);

        unreadMessageLayout = findViewById(R.id.unread_message_layout);
        missedCallLayout = findViewById(R.id.missed_call_layout);

        badgeButtonFrame = findViewById(R.id.badge_button_frame);
        missedCallCountBadgeTxt = (BipTextView) findViewById(R.id.missed_call_count_badge_txt);
        unreadMessageCountBadgeTxt = (BipTextView) findViewById(R.id.unread_message_count_badge_txt);

        badgeButtonFrame.setOnClickListener(v -> multipartyCallBadgeButtonClicked());

        findViewById(R.id.camera_button).setOnClickListener(v -> {
            if (mPublisher == null) {
                return;
            }
            mPublisher.cycleCamera();
        });

        muteButton = (ImageView) findViewById(R.id.mute_button);
        muteButton.setOnClickListener(v -> {
            if (mPublisher == null) {
                return;
            }
            // Flips whether the microphone is sent; setMuteButtonState then selects the button
            // when audio is off, so the toast appears only when muting.
            mPublisher.setPublishAudio(!mPublisher.getPublishAudio());
            setMuteButtonState();
            if (muteButton.isSelected()) {
                showToast(muteButton, R.string.multiparty_mutemic);
            }
            // Rebuilds the ongoing call notification so that it matches the new mute state.
            updateCurrentCallNotification(groupJid);
        });

        speakerButton = (ImageView) findViewById(R.id.speaker_button);
        speakerButton.setOnClickListener(v -> {
            if (mPublisher == null) {
                return;
            }

            if (audioDevice == null) {
                audioDevice = AudioDeviceManager.getAudioDevice();
            }

            BaseAudioDevice.OutputMode currentOutputMode = audioDevice.getOutputMode();
            Logger.e(TAG, "old mode: " + currentOutputMode.toString());

            // Only Handset and SpeakerPhone are swapped; any other output mode is set again
            // unchanged.
            if (currentOutputMode == BaseAudioDevice.OutputMode.Handset) {
                currentOutputMode = BaseAudioDevice.OutputMode.SpeakerPhone;
            } else if (currentOutputMode == BaseAudioDevice.OutputMode.SpeakerPhone) {
                currentOutputMode = BaseAudioDevice.OutputMode.Handset;
            }

            Logger.e(TAG, "new mode: " + currentOutputMode.toString());
            audioDevice.setOutputMode(currentOutputMode);
            setSpeakerButtonState();

            // setSpeakerButtonState selects the button for Handset, so this toast appears when the
            // route has just switched to Handset.
            if (speakerButton.isSelected()) {
                showToast(speakerButton, R.string.multiparty_speaker);
            }
        });

        findViewById(R.id.close_button).setOnClickListener(v -> {
            Logger.e(TAG, "closeButton clicked, finish");
            // Ignored until onConnected has created the publisher; finish then leads to onDestroy
            // and disconnectSession.
            if (mPublisher == null) {
                return;
            }
            finish();
        });

        // Consumes every touch; each tap toggles the control bar but does not restart the
        // auto-hide timer.
        mMainContainer.setOnTouchListener((v, event) -> {
            Logger.e(TAG, "onCreateView=>onTouch");
            // if controls are hidden, show controls and vise versa
            if (!controlAnimationInProgress) {
                if (mButtonContainer.getVisibility() != View.VISIBLE) {
                    Logger.e(TAG, "onTouch=>controls hidden, show now");
                    displayControls();
                } else {
                    Logger.e(TAG, "onTouch=>controls visible, hide now");
                    hideControls();
                }
            }
            return true;
        });

        // slideInTopToBottomAnim is the one used to show the controls and slideOutBottomToTopAnim
        // the one used to hide them.
        slideInTopToBottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideOutBottomToTopAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);

        slideInTopToBottomAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                controlAnimationInProgress = true;
                if (mButtonContainer != null) {
                    // The container is made visible when the slide-in starts, so the sliding bar
                    // can be seen during the animation.
                    mButtonContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                controlAnimationInProgress = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        slideOutBottomToTopAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                controlAnimationInProgress = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mButtonContainer != null) {
                    // The container is hidden only when the slide-out ends, so the bar stays
                    // visible while it slides away.
                    mButtonContainer.setVisibility(View.GONE);
                }
                controlAnimationInProgress = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (mButtonContainer != null) {
            // Schedules the first auto-hide, so the controls disappear 10 seconds after creation
            // unless they are shown again.
            resetControlsHidingCallBack();
        }
    }

    @Override
    public void onResume() {
        Logger.e(TAG, "onResume");
        super.onResume();
        // Registers before the null check, so the unconditional unregisterReceiver in onPause
        // always has a matching registration, even when this resume finishes the activity.
        initReceiver();

        if (mSession == null) {
            Logger.e(TAG, "onResume=>session null, finish");
            finish();
            return;
        }

        // Any exception from resuming the session or reading the badge counts is logged, and the
        // rest of onResume still runs.
        try {
            mSession.onResume();
            updateMissedCallBadge();
            updateUnreadMessageBadge();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        setMuteButtonState();
        setSpeakerButtonState();

        if (mPublisher != null) {
            // Runs only once onConnected has created the publisher; the paused flag set in onPause
            // is cleared here.
            MultipartyCallManager.publisherPaused = false;
            MultipartyCallManager.onCallResumed();
            // cycle twice to end up on the current camera again
            mPublisher.cycleCamera();
            mPublisher.cycleCamera();
        }

        // Stored so onConfigurationChanged can detect a real orientation change and the layout
        // methods can pick the row axis.
        currentOrientation = getResources().getConfiguration().orientation;
    }

    @Override
    protected void onPause() {
        Logger.e(TAG, "onPause");
        super.onPause();
        // Matches the four registrations made by initReceiver in onResume.
        unregisterReceiver(mReceiver);

        if (mSession == null) {
            return;
        }

        try {
            mSession.onPause();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        if (mSession != null && mPublisher != null) {
            // Marked paused only while a call is live, i.e. the session and the publisher both
            // exist.
            MultipartyCallManager.publisherPaused = true;
        }
    }

    @Override
    public void onDestroy() {
        // All three timer groups are disposed first, so no inactivity, countdown or reminder
        // dialog can open on a destroyed activity.
        multipartySessionDisposables.dispose();
        timerDisposable.dispose();
        renewStartNotificationDisposables.dispose();
        Logger.e(TAG, "onDestroy");
        // The presenter lets go of this view before the session is torn down, so heartbeat results
        // no longer reach it.
        multipartyCallPresenter.detachView();

        disconnectSession();

        if (mMainContainer != null) {
            mMainContainer.setOnTouchListener(null);
        }

        super.onDestroy();
    }

    @Override
    public void onConnected(Session session) {
        Logger.e(TAG, "onConnected: Connected to session " + session.getSessionId());
        MultipartyCallManager.getInstance().setActiveContext(mContext);

        // Audio focus is taken only once connected; onDisconnected releases it.
        AudioStateManager.getInstance().requestAudioFocus(mContext, AudioManager.MODE_NORMAL);

        mPublisher = new Publisher(mContext);
        mPublisher.setPublisherListener(this);
        // Scales the local video to fill its tile.
        mPublisher.setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL);

        // The publisher's name is built from the msisdn taken from the own jid; onStreamDropped
        // and createPausedView read other participants' msisdn back out of stream names.
        String displayName = CallManager.getMsisdnFromJid(myJid);
        displayName = MultipartyCallManager.getDisplayName(displayName);
        mPublisher.setName(displayName);

        // send to tokbox
        mSession.publish(mPublisher);
        // The publisher is always participant number 1, so it gets the first row of the grid.
        addParticipantView(mPublisher.getView(), 1);
        displayControls();

        // Registers the call and shares the publisher, group and session with
        // MultipartyCallManager, which onDisconnected later resets to null.
        MultipartyCallManager.getInstance().registerCall(getApplicationContext(), groupJid, myJid);
        MultipartyCallManager.getInstance().setPublisher(mPublisher);
        MultipartyCallManager.getInstance().setGroupJid(groupJid);
        MultipartyCallManager.getInstance().setSession(mSession);

        updateCurrentCallNotification(groupJid);
        updateMissedCallBadge();
        updateUnreadMessageBadge();

        // Starts the 60-second heartbeat loop and the inactivity timer from the moment of
        // connection.
        startSendHeratBeat();
        startSessionTimeoutTimer();

        // The renew reminders run only when no notification for this group is active.
        if (!MultipartyCallManager.hasActiveNotification(getApplicationContext(), groupJid)) {
            startRenewMultiPartyNotificationTimer();
        }
    }

    @Override
    public void onDisconnected(Session session) {
        Logger.e(TAG, "onDisconnected: disconnected from session " + session.getSessionId() + ", subscribers: " + mSubscribers.size());

        AudioStateManager.getInstance().releaseAudioFocus(mContext);

        // When the device is offline, reconnectPending is false and the call state is saved; when
        // online, reconnectPending is true.
        if (!NetworkUtil.isConnected(getApplicationContext())) {
            MultipartyCallManager.reconnectPending = false;
            MultipartyCallManager.getInstance().saveCallState(mContext);
        } else {
            MultipartyCallManager.reconnectPending = true;
        }

        // Clearing the session makes onResume finish the activity and disconnectSession return at
        // once.
        mSession = null;
        MultipartyCallManager.getInstance().setPublisher(null);
        MultipartyCallManager.getInstance().setSession(null);
        MultipartyCallManager.getInstance().setSubscribers(null);
        // Stops the heartbeat so no further requests are sent for this group.
        stopHeartbeat();
        MultipartyCallManager.getInstance().clearCallState();
        // cancel the pending notification resend
        renewStartNotificationDisposables.clear();
    }

    @Override
    public void onError(Session session, OpentokError opentokError) {
        Logger.e(TAG, "onError: Error (" + opentokError.getMessage() + ", errorCode: " + opentokError.getErrorCode().toString() + ", errorDomain: " + opentokError.getErrorDomain().toString() + ") in session " + session.getSessionId());
        // Returns the OpenTok error code to the caller in the "errorCode" extra, with RESULT_OK,
        // and then closes the screen.
        Intent data = new Intent();
        data.putExtra("errorCode", opentokError.getErrorCode().getErrorCode());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        Logger.e(TAG, "onStreamReceived=>New stream " + stream.getStreamId() + " in session " + session.getSessionId() + ", name: " + stream.getName());

        // Counts the publisher plus the current subscribers: with 5 subscribers 1 + 5 = 6 is
        // accepted, with 6 the new stream is refused, so at most 6 remote tiles plus the local one
        // exist.
        if ((1 + mSubscribers.size()) > 6) {
            Toast.makeText(this, "New subscriber ignored. MAX_NUM_SUBSCRIBERS limit reached.", Toast.LENGTH_LONG).show();
            return;
        }

        ParticipantSubscriber participant = new ParticipantSubscriber(this, stream);
        mSession.subscribe(participant);
        // Swaps the tile between the live video and a paused placeholder as the remote side turns
        // its video off and on.
        participant.setVideoListener(new SubscriberKit.VideoListener() {
            @Override
            public void onVideoDataReceived(SubscriberKit subscriberKit) {
            }

            @Override
            public void onVideoDisabled(SubscriberKit subscriberKit, String s) {
                Logger.e(TAG, "onVideoDisabled=> " + s);
                showPausedView(participant);
            }

            @Override
            public void onVideoEnabled(SubscriberKit subscriberKit, String s) {
                Logger.e(TAG, "onVideoEnabled=> " + s);
                showResumedView(participant);
            }

            @Override
            public void onVideoDisableWarning(SubscriberKit subscriberKit) {

            }

            @Override
            public void onVideoDisableWarningLifted(SubscriberKit subscriberKit) {

            }
        });

        // Added to the list before the view is placed, so mSubscribers.size() + 1 is this
        // participant's number: the first subscriber becomes 2.
        mSubscribers.add(participant);
        mSubscriberStreams.put(stream, participant);

        Logger.e(TAG, "onStreamReceived=>subscribers: " + mSubscribers.size());

        participant.setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FILL);
        addParticipantView(participant.getView(), mSubscribers.size() + 1);

        // A stream that arrives without video starts on the paused placeholder; the view was
        // placed just before, so showPausedView finds its container.
        if (!stream.hasVideo()) {
            showPausedView(participant);
        }

        MultipartyCallManager.getInstance().setSubscribers(mSubscribers);

        if (audioDevice == null) {
            audioDevice = AudioDeviceManager.getAudioDevice();
        }

        // reset audio route 500ms later
        new Handler().postDelayed(() -> {
            // Applies again the route the speaker button shows: a selected button (Handset) keeps
            // Handset, otherwise SpeakerPhone.
            audioDevice.setOutputMode(speakerButton.isSelected() ? BaseAudioDevice.OutputMode.Handset : BaseAudioDevice.OutputMode.SpeakerPhone);
            setSpeakerButtonState();
        }, 500);

        MultipartyCallManager.onCallResumed();

        // cancel the pending notification resend
        renewStartNotificationDisposables.clear();
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        Logger.e(TAG, "onStreamDropped: Stream " + stream.getStreamId() + " dropped from session " + session.getSessionId());
        ParticipantSubscriber subscriber = mSubscriberStreams.get(stream);
        // Streams without an entry, such as ones refused by the six-subscriber cap, are ignored.
        if (subscriber == null) {
            return;
        }

        mSubscriberStreams.remove(stream);
        // Views are detached while the leaving subscriber is still in the list, so its view is
        // detached too; the grid is then rebuilt so the numbers stay contiguous. Example: A, B, C
        // at 2, 3, 4; when B leaves, A keeps 2 and C moves to 3.
        removeAllParticipantViews();
        mSubscribers.remove(subscriber);
        addAllParticipantViews();

        MultipartyCallManager.getInstance().setSubscribers(mSubscribers);

        // add event on user left call
        String participantMsisdn = MultipartyCallManager.extractMsisdn(stream.getName());
        // The leave event is logged under the jid built from the msisdn in the stream name.
        participantMsisdn = CallManager.getJidFromMsisdn(participantMsisdn);
        long eventTime = System.currentTimeMillis();
        MultipartyCallManager.getInstance().logParticipantEvent(mContext, groupJid, participantMsisdn, "leave", eventTime);

        // onParticipantLeft is called only when CallAudioSettings is disabled.
        if (!CallAudioSettings.getInstance().isEnabled()) {
            MultipartyCallManager.getInstance().onParticipantLeft();
        }
    }

    @Override
    public void onStreamCreated(PublisherKit publisher, Stream stream) {
        Logger.e(TAG, "onStreamCreated: Own stream " + stream.getStreamId() + " created");

        if (audioDevice == null) {
            // Fetched here because the local stream exists from this point on; the speaker button
            // and stream handling read the same device.
            audioDevice = AudioDeviceManager.getAudioDevice();
        }
    }

    @Override
    public void onStreamDestroyed(PublisherKit publisher, Stream stream) {
        Logger.e(TAG, "onStreamDestroyed: Own stream " + stream.getStreamId() + " destroyed");
    }

    @Override
    public void onError(PublisherKit publisher, OpentokError opentokError) {
        Logger.e(TAG, "onError: Error (" + opentokError.getMessage() + ") in publisher");

        // Any publisher error ends the call screen; onDestroy then tears the session down.
        finish();
    }

    private void disconnectSession() {
        Logger.e(TAG, "disconnectSession");
        if (mSession == null) {
            return;
        }
        // Each subscriber is unsubscribed and destroyed; the list itself is not cleared, so its
        // size below is the count at disconnect time.
        if (mSubscribers.size() > 0) {
            for (ParticipantSubscriber subscriber : mSubscribers) {
                if (subscriber != null) {
                    mSession.unsubscribe(subscriber);
                    subscriber.destroy();
                }
            }
        }
        // "BiPartyLeft" is sent on every disconnect; "BiPartyOver" only when the caller was alone.
        AnalyticsTracker.sendEvent("BiPartyLeft", null, this);
        if (0 == mSubscribers.size()) {
            long callTime = CallTimeHelper.getCallStartTime(mContext, groupJid);
            long currentTime = DateFormatHelper.getInstance(mContext).getElapsedSeconds(System.currentTimeMillis());
            long duration = 0;
            // A duration is sent only when both times are positive and the current one is later;
            // otherwise it is 0. Example: callTime 1,000,000 and currentTime 1,125,400 give
            // round(125,400 / 1000.0) = 125.
            if (callTime > 0 && currentTime > 0 && currentTime > callTime) {
                duration = Math.round((currentTime - callTime) / 1000.0);
            }
            sendBiPartyOverEvent(duration, getApplicationContext());
        }
        // The publisher view is taken out of the grid before the publisher is destroyed, and the
        // field is set to null so the buttons and later calls skip it.
        if (mPublisher != null) {
            mSubscriberViewContainer.removeView(mPublisher.getView());
            mSession.unpublish(mPublisher);
            mPublisher.destroy();
            mPublisher = null;
        }
        // The session listener's onDisconnected follows and resets the shared call state.
        mSession.disconnect();
    }

    private void showToast(View view, int resId) {
        Toast toast = Toast.makeText(this, resId, Toast.LENGTH_LONG);

        // Positioned relative to the tapped button before it is shown.
        positionToast(toast, view, getWindow());

        toast.show();
    }

    /**
     * Places the tile for participant number 1 to 8, where the publisher is 1. Portrait stacks
     * rows vertically and pairs tiles side by side; landscape swaps the axes. Trace in portrait: 1
     * gives [P]; 2 gives [S2],[P]; 3 moves S2 into P's row and adds a row: [S3],[S2,P]; 4 gives
     * [S4,S3],[S2,P]; 5 adds [S5] on top; 6 pairs it; 7 adds [S7]. Numbers above 8 match no case
     * and add nothing.
     */
    private synchronized void addParticipantView(View participantView, int participantNumber) {
        Logger.e(TAG, "addParticipantView=>participantNo: " + participantNumber);
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mSubscriberViewContainer.setOrientation(BipLinearlayout.VERTICAL);
        } else {
            mSubscriberViewContainer.setOrientation(BipLinearlayout.HORIZONTAL);
        }

        switch (participantNumber) {
            case 1:
            case 2:
            case 5:
            case 7:
                addSubscriberAsNewRow(participantView, 0);
                break;
            case 3:
                moveSubscriberRowIntoExistingRow(0, 1);
                addSubscriberAsNewRow(participantView, 0);
                break;
            case 4:
            case 6:
            case 8:
                addSubscriberViewIntoExistingRow(participantView, 0);
                break;
        }
    }

    /**
     * Wraps the view in a fresh overlay container inside a new row; both use MATCH_PARENT with
     * weight 1, so all rows share the space equally. A null view adds no row.
     */
    private synchronized void addSubscriberAsNewRow(View participantView, int rowNumber) {
        Logger.e(TAG, "addSubscriberAsNewRow=>rowIndex: " + rowNumber);
        BipRelativeLayout overlaySurfaceContainer = new BipRelativeLayout(mContext);
        LinearLayout.LayoutParams containerLayoutParameter = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        overlaySurfaceContainer.setLayoutParams(containerLayoutParameter);

        if (participantView != null) {
            overlaySurfaceContainer.addView(participantView);
            BipLinearlayout horizontalLinearLayout = new BipLinearlayout(mContext);
            horizontalLinearLayout.setLayoutParams(containerLayoutParameter);
            horizontalLinearLayout.addView(overlaySurfaceContainer);

            mSubscriberViewContainer.addView(horizontalLinearLayout, rowNumber);
            animateChanges(horizontalLinearLayout);
        }
    }

    /**
     * Takes the tile out of the source row, deletes that row, and puts the tile into the
     * destination row. The index is lowered by one because deleting the source row before it
     * shifts later rows up: for (0, 1) the destination ends up at index 0.
     */
    private synchronized void moveSubscriberRowIntoExistingRow(int sourceRowNumber, int destinationRowNumber) {
        Logger.e(TAG, "moveSubscriberRowIntoExistingRow=>fromRowIndex: " + sourceRowNumber + ", toRowIndex: " + destinationRowNumber);
        BipLinearlayout sourceRowContainer = (BipLinearlayout) mSubscriberViewContainer.getChildAt(sourceRowNumber);

        if (sourceRowContainer != null) {
            BipRelativeLayout participantOverlayView = (BipRelativeLayout) sourceRowContainer.getChildAt(0);
            if (participantOverlayView != null) {
                View participantView = participantOverlayView.getChildAt(0);
                removeView(participantView);
                mSubscriberViewContainer.removeView(sourceRowContainer);
                addSubscriberViewIntoExistingRow(participantView, destinationRowNumber - 1);
            }
        }

    }

    /**
     * The row's orientation is set opposite to the container's, so paired tiles sit side by side
     * in portrait and on top of each other in landscape. A new tile goes first in portrait and
     * second in landscape. If the row does not exist, the view stays in a detached overlay and is
     * not shown.
     */
    private synchronized void addSubscriberViewIntoExistingRow(View participantView, int rowNumber) {
        Logger.e(TAG, "addSubscriberViewIntoExistingRow=>toRowIndex: " + rowNumber);
        BipRelativeLayout overlaySurfaceContainer = new BipRelativeLayout(mContext);
        LinearLayout.LayoutParams containerLayoutParameter = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        overlaySurfaceContainer.setLayoutParams(containerLayoutParameter);

        if (participantView != null) {
            overlaySurfaceContainer.addView(participantView);
            BipLinearlayout horizontalLinearLayout = (BipLinearlayout) mSubscriberViewContainer.getChildAt(rowNumber);

            if (horizontalLinearLayout != null) {
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    horizontalLinearLayout.setOrientation(BipLinearlayout.HORIZONTAL);
                    horizontalLinearLayout.addView(overlaySurfaceContainer, 0);
                } else {
                    horizontalLinearLayout.setOrientation(BipLinearlayout.VERTICAL);
                    horizontalLinearLayout.addView(overlaySurfaceContainer, 1);
                }
            }
        }
    }

    /**
     * A view can have only one parent, so every live and paused view is detached from its overlay
     * before the rows are cleared; addAllParticipantViews can then add them again.
     */
    private void removeAllParticipantViews() {
        Logger.e(TAG, "removeAllParticipants=>subscribers: " + mSubscribers.size());
        for (int i = 0; i < mSubscribers.size(); i++) {
            ParticipantSubscriber subscriber = mSubscribers.get(i);
            this.removeView(subscriber.getView());
            this.removeView(subscriber.getPausedView());
        }

        if (mPublisher != null) {
            this.removeView(mPublisher.getView());
        }

        mSubscriberViewContainer.removeAllViews();
    }

    /**
     * Detaches the view from its overlay and the overlay from its row, and clears the row's
     * transition so the removal is not animated. A view without a parent is left as it is.
     */
    private synchronized void removeView(View participantView) {
        if (participantView != null) {
            BipRelativeLayout participantViewContainer = (BipRelativeLayout) participantView.getParent();
            if (participantViewContainer != null) {
                participantViewContainer.removeView(participantView);
                BipLinearlayout rowContainer = (BipLinearlayout) participantViewContainer.getParent();
                if (rowContainer != null) {
                    rowContainer.removeView(participantViewContainer);
                    rowContainer.setLayoutTransition(null);
                }
            }
        }
    }

    /**
     * Rebuilds the grid in list order, the publisher as 1 and each subscriber as i + 2, so the
     * layout rules in addParticipantView give the same shape as adding them one by one.
     */
    private void addAllParticipantViews() {
        Logger.e(TAG, "addAllParticipants");
        if (mPublisher != null) {
            addParticipantView(mPublisher.getView(), 1);
        }

        for (int i = 0; i < mSubscribers.size(); i++) {
            ParticipantSubscriber subscriber = mSubscribers.get(i);
            View participantView = subscriber.getView();
            // A stream without video is shown through its paused view rather than the live
            // renderer.
            if (!subscriber.getStream().hasVideo()) {
                participantView = subscriber.getPausedView();
            }
            addParticipantView(participantView, i + 2);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void animateChanges(ViewGroup subscriberContainer) {
        // Only animate changes on API version 16 or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            LayoutTransition transition = new LayoutTransition();
            // CHANGING animates the siblings resizing when a tile is added to or removed from the
            // row.
            transition.enableTransitionType(LayoutTransition.CHANGING);
            subscriberContainer.setLayoutTransition(transition);
        }
    }

    private void displayControls() {
        Logger.e(TAG, "displayControls");
        // Starts only when the bar is hidden; the slide-in listener makes it visible.
        if (mButtonContainer != null && mButtonContainer.getVisibility() != View.VISIBLE) {
            mButtonContainer.startAnimation(slideInTopToBottomAnim);
        }
    }

    private void hideControls() {
        Logger.e(TAG, "hideControls");
        // Starts only when the bar is visible; the slide-out listener hides it at the end.
        if (mButtonContainer != null && mButtonContainer.getVisibility() == View.VISIBLE) {
            mButtonContainer.startAnimation(slideOutBottomToTopAnim);
        }
    }

    private void resetControlsHidingCallBack() {
        Logger.e(TAG, "resetControlsHidingCallBack");
        // Cancels the previous timer so a reset pushes the hide 10 seconds further away instead of
        // stacking hides.
        if (mControlsHandler != null && mControls != null) {
            mControlsHandler.removeCallbacks(mControls);
        }

        mControls = null;

        // hide controls after ten secs
        if (mControlsHandler != null) {
            mControls = () -> {
                // Visibility is checked when the timer fires, so a bar that is already hidden does
                // not slide out again.
                if (mButtonContainer.getVisibility() == View.VISIBLE) {
                    mButtonContainer.startAnimation(slideOutBottomToTopAnim);
                }
            };
            mControlsHandler.postDelayed(mControls, SECONDS_BEFORE_HIDING_CONTROLS);
        }
    }

    /**
     * Swaps the live view in its overlay for a newly built paused view. This happens only when the
     * view already sits in an overlay inside a row; otherwise nothing changes.
     */
    private void showPausedView(final ParticipantSubscriber participant) {
        View participantView = participant.getView();
        BipRelativeLayout participantViewContainer = (BipRelativeLayout) participantView.getParent();
        if (participantViewContainer != null) {
            participantViewContainer.removeView(participantView);
            BipLinearlayout rowContainer = (BipLinearlayout) participantViewContainer.getParent();
            if (rowContainer != null) {
                // The transition is removed before the swap so only the change after
                // animateChanges is animated.
                rowContainer.setLayoutTransition(null);
                View pausedView = createPausedView(participant);
                participantViewContainer.addView(pausedView);
                participant.setPausedView(pausedView);
                animateChanges(rowContainer);
            }
        }
    }

    /**
     * Inflates the paused placeholder, titles it with the participant's alias, nickname or msisdn,
     * and loads the avatar both into the image view and as a transformed background.
     */
    private View createPausedView(final ParticipantSubscriber participant) {
        LayoutInflater inflater = getLayoutInflater();
        final View participantView = inflater.inflate(R.layout.video_paused, null);
        participantView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        // The Glide background load is skipped once the activity is finishing; on failure the
        // placeholder gets a black background.
        if (!isFinishing()) {
            Glide.with(mContext)
                    .load(R.drawable.video_paused_iphone_bg_opt)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            participantView.setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            participantView.setBackgroundResource(R.color.black);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
        }

        BipTextView titleTextView = (BipTextView) participantView.findViewById(R.id.title_text_view);
        String participantMsisdn = MultipartyCallManager.extractMsisdn(participant.getStream().getName());
        // convert the msisdn to a jid
        String participantJid = CallManager.getJidFromMsisdn(participantMsisdn);
        Logger.e(TAG, "showPausedView=>participantMsisdn: " + participantMsisdn);
        String displayName = null;
        // Looks up the participant's stored alias first and the nickname second; a read failure is
        // logged and leaves the name found so far. The cursor is closed after use.
        Cursor cursor = MultipartyCallManager.getInstance().getParticipantCursor(mContext, groupJid, participantJid);
        if (cursor != null) {
            // get db data
            if (cursor.moveToFirst()) {
                try {
                    displayName = cursor.getString(cursor.getColumnIndex("alias"));
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = cursor.getString(cursor.getColumnIndex("nickname"));
                    }
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
            cursor.close();
        }

        // fall back to the msisdn when no display name was found
        if (!TextUtils.isEmpty(displayName)) {
            participantMsisdn = displayName;
        }
        // With neither a name nor an msisdn, the title uses the "unknown" string.
        if (TextUtils.isEmpty(participantMsisdn)) {
            titleTextView.setText(R.string.multiparty_participant_paused_title_unknown);
        } else {
            titleTextView.setText(getString(R.string.multiparty_participant_paused_title, participantMsisdn));
        }

        CircleImageViewDynamicSize avatarImageView = (CircleImageViewDynamicSize) participantView.findViewById(R.id.avatar_image_view);
        // loads direct in to imageview
        AvatarLoader.load(AvatarLoader.create(avatarImageView, participantJid, TextUtils.isEmpty(participantMsisdn) ? "#": participantMsisdn)
                        .setCacheEnabled(true)
        );

        // loads in to targetview
        MultiTransformation transformationList =
                new MultiTransformation<>(
                        new CornerTransformation(3),
                        new BorderTransformation(getResources().getColor(R.color.transparent)),
                        new CropTransformation(0.7f, 0.70f)
                );

        // This request and the plain Glide load above both set the background, so whichever
        // finishes last is what the tile shows.
        RequestBuilder<Drawable> imageRequest = AvatarLoader.toRequest(AvatarLoader.create(avatarImageView,
                        participantJid,
                        TextUtils.isEmpty(participantMsisdn) ? "#": participantMsisdn
                )
                .asImageRequest(false));
        if (imageRequest != null) {
            imageRequest
                    .transform(transformationList)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            participantView.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
        }

        return participantView;
    }

    /**
     * Puts the live view back into the overlay that holds the paused view and forgets the paused
     * view, so the next video-off builds a fresh one. It does nothing when no paused view exists.
     */
    private void showResumedView(ParticipantSubscriber participant) {
        View participantView = participant.getView();
        View pausedView = participant.getPausedView();
        if (pausedView != null) {
            BipRelativeLayout participantViewContainer = (BipRelativeLayout) pausedView.getParent();
            if (participantViewContainer != null) {
                participantViewContainer.removeView(pausedView);
                BipLinearlayout rowContainer = (BipLinearlayout) participantViewContainer.getParent();
                if (rowContainer != null) {
                    participantViewContainer.addView(participantView);

                    participant.setPausedView(null);
                    animateChanges(rowContainer);
                }
            }
        }
    }

    // MultipartyCall UI Code
    private int currentOrientation;

    private void setMuteButtonState() {
        if (muteButton != null && mPublisher != null) {
            // Selected means the microphone is not being sent.
            muteButton.setSelected(!mPublisher.getPublishAudio());
            Drawable drawable = ContextCompat.getDrawable(this, muteButton.isSelected() ? R.drawable.icon_btn_mute_active_opt : R.drawable.icon_btn_mute_passive_opt);
            muteButton.setImageDrawable(drawable);
        }
    }

    /**
     * Selected means Handset and unselected means SpeakerPhone; any other output mode leaves the
     * selection as it was.
     */
    private void setSpeakerButtonState() {
        if (speakerButton != null && mPublisher != null) {
            if (audioDevice == null) {
                audioDevice = AudioDeviceManager.getAudioDevice();
            }

            BaseAudioDevice.OutputMode currentOutputMode = audioDevice.getOutputMode();

            if (currentOutputMode == BaseAudioDevice.OutputMode.Handset) {
                speakerButton.setSelected(true);
            } else if (currentOutputMode == BaseAudioDevice.OutputMode.SpeakerPhone) {
                speakerButton.setSelected(false);
            }

            Drawable drawable = ContextCompat.getDrawable(this, speakerButton.isSelected() ? R.drawable.icon_btn_speaker_active_opt : R.drawable.icon_btn_speaker_passive_opt);
            speakerButton.setImageDrawable(drawable);
        }
    }

    private void initReceiver() {
        // The same receiver is registered with four filters; the one unregisterReceiver call in
        // onPause removes all of them.
        registerReceiver(mReceiver, new IntentFilter("MULTIPARTY_MUTE_EVENT_ACTION"));
        registerReceiver(mReceiver, new IntentFilter("MULTIPARTY_LEAVE_EVENT_ACTION"));
        registerReceiver(mReceiver, new IntentFilter("CALLS_MISSED_CALL_COUNT_BADGE_UPDATE_ACTION"));
        registerReceiver(mReceiver, new IntentFilter("UNREAD_MESSAGE_COUNT_BADGE_UPDATE_ACTION"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger.e(TAG, "onBackPressed, finish");
    }

    // send heart beat to server
    private Handler sendHeartBeatHandler;

    private void startSendHeratBeat() {
        Logger.e(TAG, "startSendHeratBeat");
        // Stops any running loop first so a second connection never runs two heartbeat loops; the
        // first beat is sent at once.
        stopHeartbeat();
        sendHeartBeatHandler = new Handler();
        sendHeartBeatHandler.post(sendHeartBeatRunnable);
    }

    private final Runnable sendHeartBeatRunnable = new Runnable() {
        public void run() {
            multipartyCallPresenter.sendHeartBeat(new SendHeartBeatRequest(groupJid));
            // Reschedules itself every 60,000 ms; the loop ends only through stopHeartbeat.
            sendHeartBeatHandler.postDelayed(this, 60000);
        }
    };

    @Override
    public void onSendHeartBeatResponse(SendHeartBeatResponse response) {
        Logger.e(TAG, "onSendHeartBeatResponse");
        // A null response is treated as a failed heartbeat and the user is told by a toast.
        if (response == null) {
            Logger.e(TAG, "onSendHeartBeatResponse=>response null");
            Toast.makeText(mContext, getString(R.string.update_failure_message), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(TAG, "onError: " + e.toString());
        boolean isInternetError = e instanceof NetworkConnectionException;
    }

    private void stopHeartbeat() {
        if (sendHeartBeatHandler != null) {
            // Removes the pending next beat; one already sent still gets its response.
            sendHeartBeatHandler.removeCallbacks(sendHeartBeatRunnable);
        }
    }

    // user clicks on badge button
    public void multipartyCallBadgeButtonClicked() {
        Logger.e(TAG, "multiparty badge button clicked");

        // Either leaves at once or asks first, depending on the don't-ask setting kept by
        // MultipartyCallManager.
        if (MultipartyCallManager.getInstance().shouldDisconnectOnBadgeClick(getApplicationContext())) {
            disconnectSessionOnBadgeClick();
        } else {
            showDisconnectAlert();
        }
    }

    // stops the multiparty call and opens the main screen
    private void disconnectSessionOnBadgeClick() {
        MultipartyCallManager.getInstance().stopCall(BipApplication.getContext());
        Intent intent = new Intent(mContext, BiPActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing main activity forward and removes the
        // activities above it, so the main screen shows instead of this call screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    // shows disconnect call dialogue
    private void showDisconnectAlert() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogStyle));

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.multiparty_disconnect_layout, null);
        dialogBuilder.setView(view);

        final CheckBox dontAskCheckBox = (CheckBox) view.findViewById(R.id.multiparty_disconnect_checkbox);

        // Cancel only closes the dialog; OK stores the "don't ask again" choice and then leaves
        // the call.
        dialogBuilder.setNegativeButton(R.string.cancel_str, (dialog, which) -> {
        });

        dialogBuilder.setPositiveButton(R.string.multiparty_ok, (dialog, which) -> {
            MultipartyCallManager.getInstance().setDontAskAgain(mContext, dontAskCheckBox.isChecked());
            disconnectSessionOnBadgeClick();
        });

        dialogBuilder.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.e(TAG, "Configuration changed old orientation:" + currentOrientation + " - new orientation:" + newConfig.orientation);

        // Only a real orientation change rebuilds the grid, because the row axes are chosen when
        // tiles are inserted.
        if (currentOrientation != newConfig.orientation) {
            currentOrientation = newConfig.orientation;
            boolean hideControls = false;
            // In landscape, a visible control bar is hidden at once while the grid is rebuilt and
            // shown again 800 ms later without animation.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && mButtonContainer != null &&
                    mButtonContainer.getVisibility() == View.VISIBLE) {
                hideControls = true;
                mButtonContainer.setVisibility(View.GONE);
            }
            removeAllParticipantViews();
            addAllParticipantViews();

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && mButtonContainer != null && hideControls) {
                new Handler().postDelayed(() -> mButtonContainer.setVisibility(View.VISIBLE), 800);
            }
        }
    }

    private void updateCurrentCallNotification(String groupJid) {
        Context appContext = getApplicationContext();
        // Builds the ongoing call notification on the IO scheduler; the result is ignored and the
        // subscription is not kept in any disposable.
        RxSchedulers.applyIo(
                Observable.fromCallable(() -> {
                    LocalNotificationHandler notificationHandler = new LocalNotificationHandler();
                    notificationHandler.buildCurrentMultipartyCallNotification(appContext, groupJid);
                    return true;
                })
        ).subscribe(new ResultSubscriber<Boolean>() {
        });
    }

    private void updateUnreadMessageBadge() {
        Context appContext = getApplicationContext();
        // The count is read inside fromCallable and delivered through applyMain; the subscription
        // is tracked in compositeDisposable.
        Observable<Integer> observable = RxSchedulers.applyMain(
                Observable.fromCallable(() -> MultipartyCallManager.getInstance().getUnreadMessageCount(appContext))
        );
        compositeDisposable.add(observable.subscribeWith(new BooleanSubscriber<Integer>() {
            @Override
            public void onNext(Integer unreadMessageCount) {
                // A positive count shows the badge frame and count, brings the controls up and
                // restarts the auto-hide timer; zero hides only the unread layout and leaves the
                // frame as it was.
                if (unreadMessageCount > 0) {
                    ViewUtils.setVisibleIf(true, unreadMessageLayout);
                    badgeButtonFrame.setVisibility(View.VISIBLE);
                    unreadMessageCountBadgeTxt.setText("" + unreadMessageCount);
                    displayControls();
                    resetControlsHidingCallBack();
                } else {
                    ViewUtils.setVisibleIf(false, unreadMessageLayout);
                }
            }
        }));
    }

    private void updateMissedCallBadge() {
        Context appContext = getApplicationContext();
        Observable<Integer> observable = RxSchedulers.applyMain(
                Observable.fromCallable(() -> CallNotificationHelper.getInstance().getMissedCallCount(appContext))
        );
        compositeDisposable.add(observable.subscribeWith(new BooleanSubscriber<Integer>() {
            @Override
            public void onNext(Integer missedCallCount) {
                // Same rule as the unread badge: a positive count shows the frame, the count and
                // the controls; zero hides only the missed-call layout.
                if (missedCallCount > 0) {
                    ViewUtils.setVisibleIf(true, missedCallLayout);
                    badgeButtonFrame.setVisibility(View.VISIBLE);
                    missedCallCountBadgeTxt.setText("" + missedCallCount);
                    displayControls();
                    resetControlsHidingCallBack();
                } else {
                    ViewUtils.setVisibleIf(false, missedCallLayout);
                }
            }
        }));
    }

    // calculates time duration for call resend after inactivity
    private int reNewNotificationCounter = 0;

    private Observable<Long> getTimerObservableForRenewNotification() {
        // The delay doubles with each reminder: counter 0, 1, 2 give 120, 240 and 480 seconds.
        return Observable.timer((long) (BASE_DURATON_FOR_RESEND_IN_SECONDS * Math.pow(2, reNewNotificationCounter)), TimeUnit.SECONDS);
    }

    private void startRenewMultiPartyNotificationTimer() {
        // Clears any pending timer so only one reminder is scheduled.
        renewStartNotificationDisposables.clear();
        Observable<Long> observable = RxSchedulers.applyTimer(getTimerObservableForRenewNotification());
        renewStartNotificationDisposables.add(observable.subscribeWith(new BooleanSubscriber<Long>() {
            @Override
            public void onNext(Long renewNotificationCounter) {
                // Counted before the dialog opens, so the dismiss listener sees the updated value.
                reNewNotificationCounter++;
                showSendEventDialog();
            }
        }));
    }

    private void showSendEventDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogStyle));
        dialogBuilder.setTitle(R.string.information);
        dialogBuilder.setMessage(R.string.multiparty_renew_notification_message);

        dialogBuilder.setNegativeButton(R.string.no, null);

        dialogBuilder.setPositiveButton(R.string.multiparty_ok, (dialog, which) -> {
            // OK sends the call event for this group again; No only closes the dialog.
            MultipartyCallManager.sendCallEvent(getApplicationContext(), groupJid, myJid);
        });

        // Runs on any dismissal, including the buttons. With the counter already incremented, a
        // new timer starts after the first and second dialogs but not after the third, so at most
        // three reminders appear.
        dialogBuilder.setOnDismissListener(dialog -> {
            if (reNewNotificationCounter < 3) {
                startRenewMultiPartyNotificationTimer();
            }
        });

        dialogBuilder.show();
    }

    private void startSessionTimeoutTimer() {
        // One-shot timer counted from connection or from the last "stay" answer; user activity on
        // the screen does not reset it.
        multipartySessionDisposables.clear();
        Observable<Long> observable = RxSchedulers.applyTimer(Observable.timer(sessionPauseTimeout, TimeUnit.MILLISECONDS));
        multipartySessionDisposables.add(observable.subscribeWith(new BooleanSubscriber<Long>() {
            @Override
            public void onNext(Long tick) {
                showAutoDisconnectSessionDialog();
            }
        }));
    }

    private void showAutoDisconnectSessionDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.AlertDialogStyle));
        dialogBuilder.setTitle(R.string.multiparty_timeout_disconnect_dialog_title);
        dialogBuilder.setMessage(R.string.multiparty_timeout_disconnect_dialog_message);

        // The negative label shows the remaining seconds, starting at 60; tapping it ends the call
        // immediately.
        dialogBuilder.setNegativeButton(getString(R.string.multiparty_timeout_disconnect_dialog_negative_button, DEFAULT_AUTO_CLOSE_DIALOG_TIMEOUT_SECONDS),
                (dialog, which) -> {
                    disconnectSession();
                    finish();
                });

        dialogBuilder.setPositiveButton(R.string.multiparty_timeout_disconnect_dialog_positive_button, (dialog, which) -> {
            // Staying stops the countdown and starts the full inactivity timer again.
            timerDisposable.clear();
            startSessionTimeoutTimer();
        });

        // Not cancelable, so only the two buttons or the countdown can close the dialog.
        dialogBuilder.setCancelable(false);
        // Kept so the countdown can update its negative button and dismiss it;
        // setupAutoCloseConnection runs after show, so getButton returns a real button.
        sessionTimeoutDialog = dialogBuilder.show();
        setupAutoCloseConnection();
    }

    private AlertDialog sessionTimeoutDialog = null;
    /**
     * Holds the per-second countdown subscription; it is cleared on "stay" or at timeout and
     * disposed in onDestroy.
     */
    private CompositeDisposable timerDisposable = new CompositeDisposable();

    private void setupAutoCloseConnection() {
        // Emits 0, 1, 2, … once per second starting at once; at tick n the label shows 60 - n,
        // from 60 down to 1, and tick 60 ends the call.
        Observable<Long> observable = RxSchedulers.applyTimer(Observable.interval(0, 1, TimeUnit.SECONDS));
        timerDisposable.add(observable.subscribeWith(new BooleanSubscriber<Long>() {
            @Override
            public void onNext(Long elapsedSeconds) {
                // At 60 seconds the countdown stops, the dialog is dismissed and the session is
                // disconnected before the activity finishes.
                if (elapsedSeconds >= DEFAULT_AUTO_CLOSE_DIALOG_TIMEOUT_SECONDS) { // timeout
                    timerDisposable.clear();
                    if (sessionTimeoutDialog != null) {
                        sessionTimeoutDialog.dismiss();
                    }
                    disconnectSession();
                    finish();
                } else {
                    int progress = (int) (DEFAULT_AUTO_CLOSE_DIALOG_TIMEOUT_SECONDS - elapsedSeconds);
                    sessionTimeoutDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(
                            getString(R.string.multiparty_timeout_disconnect_dialog_negative_button, progress)
                    );
                }
            }
        }));
    }
}
