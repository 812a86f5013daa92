/*
 * Runs a two-party video call screen on top of the OpenTok SDK. onCreate makes the window show
 * over the lock screen, binds itself into both UI bindings of the presenter and reads call
 * parameters from intent extras. It then either hands the join to the presenter or builds and
 * connects its own Session, and after that wires views, click listeners and slide animations.
 * onResume calls resumeCall unless the presenter handled the join or a call is already active, and
 * resumeCall finishes the activity when no session exists. onPause marks BipartyCallHelper
 * inactive and can set it active again when a publisher is present; the connecting,
 * joinViaPresenter, session and publisher fields carry state across these lifecycle methods.
 */
package com.sysabex.bip.voip.biparty;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.ViewCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.TimsUserPickerActivity;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.voip.call.CallManager;

import io.reactivex.internal.functions.Functions;
import java.util.ArrayList;

import core.AddParticipantClickListener;
import core.Analytics;
import core.ApiClient;
import core.BadgeClickListener;
import common.BipartyCallCallbacks;
import core.BipartyCallHelper;
import common.CallController;
import core.CallSignals;
import common.CallUiBinding;
import core.CloseClickListener;
import org.greenrobot.eventbus.EventBus;
import core.InsetsListener;
import common.Logger;
import core.MuteClickListener;
import core.RxSources;
import o.SessionCallback;
import core.SpeakerClickListener;
import core.SubscriptionBag;
import core.SwapCameraClickListener;
import o.TouchListener;
import com.sysabex.biputil.view.ViewVisibility;

public class BipartyCallActivity extends BaseFragmentActivity implements PublisherKit.PublisherListener, Session.SessionListener, CallController, BipartyCallCallbacks {

	static int flowKey;
	static int flowSeed;
	/**
	 * Tag passed to every Logger.log call in this activity.
	 */
	static final String logTag;
	/**
	 * Starting value of timeoutMillis, used when the intent has no positive timeout extra.
	 */
	private static final long defaultTimeout;
	private static final long RETRY_INTERVAL;

	private View closeButton;
	private String callId;
	private String callId2;
	private String apiKey;
	private String sessionId;
	/**
	 * Read from an intent extra in onCreate and false when the extra is absent; it decides whether
	 * the add-participant button is shown and whether the presenter may take over the join.
	 */
	private boolean connecting;
	private Animation slideOutAnimation;
	private Runnable hideControlsRunnable;
	private Animation slideInAnimation;
	/**
	 * Only matters when connecting is also true; together they make onCreate skip opening a
	 * Session and make onResume skip resumeCall.
	 */
	private boolean joinViaPresenter;
	private ImageView muteButton;
	private ImageView speakerButton;
	private TextView missedCallBadge;
	/**
	 * Stays null when the presenter handles the join, because the labelled join block is left
	 * before the Session is built; resumeCall then finishes the activity, but onResume does not
	 * call it in that case.
	 */
	private Session session;
	private View unreadMessageLayout;
	private Publisher publisher;
	private TextView unreadMessageBadge;
	private View missedCallLayout;
	private LinearLayout subscriberContainer;
	private View buttonContainer;
	private View badgeButtonFrame;
	private View rootView;
	/**
	 * Set from the current configuration each time resumeCall finds a session.
	 */
	private int lastOrientation;
	/**
	 * Holds milliseconds; onCreate replaces it only with a positive whole-second extra, multiplied
	 * by 1000.
	 */
	private long timeoutMillis = BipartyCallActivity.defaultTimeout;
	private SubscriptionBag subscriptions = new SubscriptionBag();
	private SubscriptionBag secondarySubscriptions = new SubscriptionBag();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are added before super.onCreate and setContentView so they apply from the
        // first frame, and the screen can light up and stay on for an incoming call.
        getWindow().addFlags(524288);
        getWindow().addFlags(2097152);
        getWindow().addFlags(4194304);
        getWindow().addFlags(128);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biparty_voip_call);
        initControls();
        // Injection must come before the next lines, since lazyBipartyCallPresenter is only usable
        // after inject.
        getComponent().inject(this);
        // Both the primary and the secondary binding point at this activity and are enabled, so
        // the presenter can reach the screen through either one.
        CallUiBinding primaryBinding = lazyBipartyCallPresenter.get().primaryBinding;
        primaryBinding.activity = this;
        primaryBinding.enabled = true;
        CallUiBinding secondaryBinding = lazyBipartyCallPresenter.get().secondaryBinding;
        secondaryBinding.activity = this;
        secondaryBinding.enabled = true;
        EventBus.getDefault().register(this);
        // The switch maps a present extra to 0, which reaches the default branch; when the extra
        // is missing, connecting keeps its false default.
        switch (getIntent().hasExtra(unpackText(getApplicationInfo().targetSdkVersion - 16, (char) (getResources().getString(R.string.GLS_ML).substring(0, 10).codePointAt(1) - 49), getResources().getString(R.string.TICKER_LS_FCR).substring(1, 4).codePointAt(2) - 96).intern()) ? 0 : 1) {
            case 1:
                break;
            default:
                this.connecting = getIntent().getBooleanExtra(unpackText(getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).codePointAt(2) - 103, (char) (getApplicationInfo().targetSdkVersion - 28), getResources().getString(R.string.TICKER_LS_A).substring(1, 4).codePointAt(1) - 17).intern(), false);
                break;
        }
        // The helper learns the connecting flag before either join path below runs.
        BipartyCallHelper.getInstance();
        BipartyCallHelper.setConnecting(this.connecting);
        if (getIntent().hasExtra(unpackText(getResources().getString(R.string.TICKER_GLS_M).substring(1, 4).codePointAt(0) - 36, (char) (getResources().getString(R.string.GLS_T).substring(0, 4).length() + 1961), getPackageName().length() + 15).intern())) {
            this.joinViaPresenter = getIntent().getBooleanExtra(unpackText(getApplicationInfo().targetSdkVersion - 15, (char) (getApplicationInfo().targetSdkVersion + 1937), getApplicationInfo().targetSdkVersion + 3).intern(), false);
        }

        // callId is read only when its extra exists, so it stays null otherwise and the presenter
        // connect call then receives null.
        if (getIntent().hasExtra(unpackText(getResources().getString(R.string.TICKER_GLS_V).substring(1, 4).length() + 5, (char) (getResources().getString(R.string.TICKER_LS_S).substring(1, 4).length() + 29452), getPackageName().length() + 28).intern())) {
            this.callId = getIntent().getStringExtra(unpackText((getResources().getInteger(R.integer.viewfinder_border_width) & ~3) + 4, (char) (getResources().getString(R.string.TICKER_GLS_B).substring(1, 4).length() + 29452), getApplicationInfo().targetSdkVersion + 16).intern());
        }

        // The apiKey field is filled here, but the Session below takes its key from
        // BipartyCallHelper.getApiKey() instead.
        if (getIntent().hasExtra(unpackText(getResources().getString(R.string.TICKER_LS_V).substring(1, 4).length() + 0, (char) (getPackageName().length() + 16047), getResources().getString(R.string.payment_address_city_mandatory).substring(0, 16).codePointAt(6) - 49).intern())) {
            int i = flowSeed + 27;
            flowKey = i % 128;
            if (i % 2 != 0) {}
            this.apiKey = getIntent().getStringExtra(unpackText(getResources().getString(R.string.LS_T).substring(0, 4).codePointAt(2) - 33, (char) (getPackageName().length() + 16047), getApplicationInfo().targetSdkVersion + 24).intern());
        }

        // Either join through the presenter or open the OpenTok session directly
        joinCall: {
            // Only connecting with joinViaPresenter set leads to the presenter join; connecting
            // without it falls through to the default branch and builds a Session like the
            // non-connecting case.
            if (connecting) {
                switch (joinViaPresenter ? 70 : 1) {
                    case 70:
                        {
                            int i = flowSeed + 71;
                            flowKey = i % 128;
                            if (i % 2 != 0) {
                                lazyBipartyCallPresenter.get().connect(getRootView(), callId, null);
                                try {
                                    int i1 = 85 / 0;
                                    break joinCall;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            // After the presenter connects, break joinCall skips reading
                            // sessionId, callId2 and the timeout and leaves session null.
                            lazyBipartyCallPresenter.get().connect(getRootView(), callId, null);
                            break joinCall;
                        }
                    default:
                        break;
                }
            }

            // Without this extra sessionId stays null when the Session is constructed.
            if (getIntent().hasExtra(unpackText(getApplicationInfo().targetSdkVersion - 19, (char) (40628 + getPackageName().length()), getPackageName().length() + 39).intern())) {
                this.sessionId = getIntent().getStringExtra(unpackText(getResources().getString(R.string.TICKER_GLS_P).substring(1, 4).length() + 6, (char) (40636 + getResources().getString(R.string.dialpad_option_title).substring(0, 8).length()), getResources().getString(R.string.TICKER_GLS_T).substring(2, 4).length() + 53).intern());
            }

            // Present extra maps to 1, which reaches the default branch; a missing one leaves
            // callId2 null, and that null is then passed to connect.
            switch (getIntent().hasExtra(unpackText(getResources().getString(R.string.social_username_valid).substring(0, 6).length() - 1, (char) (getPackageName().length() - 16), getResources().getString(R.string.call_customer_services_number).substring(0, 14).length() + 50).intern()) ? 1 : 0) {
                case 0:
                    break;
                default:
                    this.callId2 = getIntent().getStringExtra(unpackText(getResources().getString(R.string.channel_add_new).substring(0, 1).length() + 4, (char) (getPackageName().codePointAt(15) - 112), getResources().getString(R.string.call_count).substring(0, 4).codePointAt(1) + 27).intern());
                    break;
            }

            if (getIntent().hasExtra(unpackText(getResources().getString(R.string.TICKER_GLS_S).substring(1, 4).length() + 4, (char) (getPackageName().codePointAt(1) + 10432), getResources().getString(R.string.service_is_not_available).substring(15, 16).codePointAt(0) - 28).intern())) {
                int i = flowSeed + 57;
                flowKey = i % 128;
                if (i % 2 != 0) {}
                int timeout = getIntent().getIntExtra(unpackText(getResources().getString(R.string.contactUsMailCAPS).substring(5, 22).codePointAt(4) - 107, (char) (getResources().getString(R.string.payment_address_state).substring(0, 21).codePointAt(17) + 10440), getResources().getString(R.string.TICKER_GLS_NP).substring(1, 4).length() + 66).intern(), 0);
                // Zero, negative or missing values keep defaultTimeout; for example an extra of 30
                // becomes 30000 ms. The multiply runs in int before widening, so extras above
                // 2147483 wrap around.
                if (timeout > 0) {
                    this.timeoutMillis = timeout * 1000;
                }
            }

            this.session = new Session(context, BipartyCallHelper.getApiKey(), this.sessionId);
            // The listener is set before connect so no session callback fires without a receiver.
            this.session.setSessionListener(this);
            // OpenTok's Session.connect takes a token, and callId2 is what is passed in that
            // place.
            this.session.connect(this.callId2);
        }
        int i;
        try {
            // View lookup runs after the join logic, so it runs on both join paths.
            rootView = findViewById(R.id.v_biparty_call_root);
            subscriberContainer = (LinearLayout) findViewById(R.id.subscriberViewContainer);
            buttonContainer = findViewById(R.id.buttonContainer);
            unreadMessageLayout = findViewById(R.id.unreadMessageLayout);
            missedCallLayout = findViewById(R.id.missedCallLayout);
            badgeButtonFrame = findViewById(R.id.badgeButtonFrame);
            missedCallBadge = (TextView) findViewById(R.id.missedCallBadge);
            unreadMessageBadge = (TextView) findViewById(R.id.unreadMessageBadge);
            badgeButtonFrame.setOnClickListener(new BadgeClickListener(this));
            findViewById(R.id.btn_multiparty_swap_camera).setOnClickListener(new SwapCameraClickListener(this));
            muteButton = (ImageView) findViewById(R.id.btn_biparty_mute);
            muteButton.setOnClickListener(new MuteClickListener(this));
            speakerButton = (ImageView) findViewById(R.id.btn_multiparty_speaker);
            speakerButton.setOnClickListener(new SpeakerClickListener(this));
            closeButton = findViewById(R.id.iv_biparty_close);
            closeButton.setOnClickListener(new CloseClickListener(this));
            ImageView addParticipantButton = (ImageView) findViewById(R.id.btn_multiparty_add_participant);
            // The add-participant button is visible only while connecting is true.
            ViewVisibility.showIf(connecting, addParticipantButton);
            int insetPadding = getResources().getDimensionPixelSize(R.dimen.dimen_60dp);
            // The insets listener receives a 60dp padding value to lay out the root view against
            // system bars.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, new InsetsListener(this, insetPadding));
            addParticipantButton.setOnClickListener(new AddParticipantClickListener(this));
            rootView.setOnTouchListener(new TouchListener(this));
            slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.voip_slide_in_top_to_bottom);
            slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.voip_slide_out_bottom_to_top);
            BipartyCallActivity activity = this;
            // Slide-in makes the sliding view visible as soon as it starts, so the view is on
            // screen for the whole animation.
            slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationStart(Animation animation) {
                    // The animating flag is held true from start to end of each slide, letting
                    // other code see that a transition is running.
                    BipartyCallActivity.setAnimating(activity, true);
                    if (BipartyCallActivity.getSlidingView(activity) != null) {
                        BipartyCallActivity.getSlidingView(activity).setVisibility(0);
                    }
                }

                @Override
                public final void onAnimationRepeat(Animation animation) {}

                @Override
                public final void onAnimationEnd(Animation animation) {
                    BipartyCallActivity.setAnimating(activity, false);
                }
            });
            // Slide-out hides the view (GONE) only when the animation ends, so it stays visible
            // while sliding away.
            slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationStart(Animation animation) {
                    BipartyCallActivity.setAnimating(activity, true);
                }

                @Override
                public final void onAnimationRepeat(Animation animation) {}

                @Override
                public final void onAnimationEnd(Animation animation) {
                    if (BipartyCallActivity.getSlidingView(activity) != null) {
                        BipartyCallActivity.getSlidingView(activity).setVisibility(8);
                    }
                    BipartyCallActivity.setAnimating(activity, false);
                }
            });
            // 75 means the button container was found and leads to restartRefreshTask; 31 means it
            // is missing and the task is not started.
            i = buttonContainer != null ? 75 : 31;
        } catch (Exception e) {
            throw e;
        }
        switch (i) {
            case 31:
                break;
            default:
                restartRefreshTask();
                break;
        }
        // The analytics event is sent last, after the join and view setup steps have returned.
        Analytics.logEvent(unpackText(getResources().getString(R.string.TICKER_GLS_E).substring(1, 4).codePointAt(1) - 21, (char) (getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).codePointAt(1) - 36), getApplicationInfo().targetSdkVersion + 48).intern());
    }

    /**
     * Logs the current selection and call id, then opens TimsUserPickerActivity with an int mode
     * of 5, the selected list, a true flag and the call id under keys built by unpackText.
     */
    private void launchUserPicker(ArrayList<String> selectedList, String callId) {
        String log = new StringBuilder()
                .append(unpackText(getApplicationInfo().targetSdkVersion + 34, (char) (getResources().getString(R.string.TICKER_LS_T).substring(0, 10).length() - 10), getApplicationInfo().targetSdkVersion + 63).intern())
                .append(selectedList)
                .append(unpackText(getResources().getString(R.string.GLS_P).substring(1, 4).codePointAt(0) - 34, (char) (getApplicationInfo().targetSdkVersion - 28), getApplicationInfo().targetSdkVersion + 125).intern())
                .append(callId)
                .append(unpackText(getPackageName().codePointAt(3) - 45, (char) (getResources().getString(R.string.voip_geo_location_gps_permission_message).substring(0, 18).length() - 18), getResources().getString(R.string.chat_item_audio_time_default).substring(0, 5).codePointAt(3) + 120).intern())
                .toString();
        Logger.log(logTag, log);
        // An explicit intent targets the picker activity directly.
        Intent intent = new Intent(this, TimsUserPickerActivity.class);
        intent.putExtra(unpackText(getPackageName().length() + 9, (char) (getResources().getString(R.string.social_error_message_username_invalid).substring(0, 6).codePointAt(3) - 36), getResources().getString(R.string.social_error_message_username_invalid).substring(0, 6).length() + 163).intern(), 5);
        intent.putStringArrayListExtra(unpackText(getResources().getString(R.string.GLS_ML).substring(0, 10).codePointAt(4) - 35, (char) (getApplicationInfo().targetSdkVersion - 28), getResources().getString(R.string.payment_address_country_mandatory).substring(0, 15).length() + 179).intern(), selectedList);
        intent.putExtra(unpackText(getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).codePointAt(0) - 25, (char) (getResources().getString(R.string.TICKER_GLS_E).substring(1, 4).codePointAt(0) - 49), getResources().getString(R.string.LS_ML).substring(0, 4).length() + 213).intern(), true);
        intent.putExtra(unpackText(getPackageName().codePointAt(0) - 79, (char) (getPackageName().codePointAt(1) - 111), getPackageName().codePointAt(11) + 133).intern(), callId);
        // startActivity does not wait for a result, so any picked users have to come back through
        // other means.
        startActivity(intent);
        int i = flowSeed + 27;
        flowKey = i % 128;
        if (i % 2 != 0) {}
    }

    @Override
    public void onResume() {
        int i = flowSeed + 39;
        flowKey = i % 128;
        if (i % 2 != 0) {}
        super.onResume();
        // connecting true goes to default, which stops when joinViaPresenter is set and otherwise
        // falls through into case 64; connecting false goes straight to case 64.
        switch (connecting ? 87 : 64) {
            default:
                {
                    boolean z;
                    try {
                        z = joinViaPresenter;
                    } catch (Exception e) {
                        throw e;
                    }
                    if (z) {
                        break;
                    }
                }
            case 64:
                // An active call from CallManager prevents resumeCall, so resuming over a live
                // call does not disconnect the helper and resubscribe.
                if (CallManager.isCallActive()) {
                    int i1 = flowSeed + 29;
                    flowKey = i1 % 128;
                    if (i1 % 2 != 0) {}
                } else {
                    resumeCall();
                }
                break;
        }
    }

    /**
     * Registers receivers, then either rebuilds the session subscription and refreshes controls
     * or, with no session, logs and finishes the activity.
     */
    private void resumeCall() {
        int i = 1;
        // Receivers are registered before the session check, so they are registered even on the
        // path that finishes.
        registerReceivers();
        switch (session == null ? 0 : 1) {
            case 1:
                reconnect: {
                    try {
                        // The helper disconnects first, and the SESSION signal is subscribed
                        // afterwards through ApiClient.bindToLifecycle so it follows the activity
                        // lifecycle.
                        BipartyCallHelper.getInstance().disconnect();
                        // With Functions.ON_ERROR_MISSING an error on this stream is passed to
                        // RxJava's global error handler instead of to SessionCallback.
                        ApiClient.bindToLifecycle.bind(RxSources.create(CallSignals.SESSION)).subscribe(new SessionCallback(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    } catch (Exception e) {
                        // If disconnect or subscribe throws, the rest of the block is skipped and
                        // the mute and speaker buttons are still refreshed.
                        break reconnect;
                    }
                    int i1 = flowKey + 77;
                    flowSeed = i1 % 128;
                    if (i1 % 2 == 0) {}
                }
                // Mute and speaker icons are refreshed on every resume with a session, so they
                // match state that may have changed while paused.
                updateMuteButton();
                updateSpeakerButton();
                if (publisher != null) {
                    int i1 = flowSeed + 77;
                    flowKey = i1 % 128;
                    if (i1 % 2 != 0) {}
                    // With a publisher present the helper is marked inactive and reset, undoing
                    // the active flag that onPause may have set.
                    BipartyCallHelper.active = false;
                    BipartyCallHelper.reset();
                    int i2 = flowKey + 53;
                    flowSeed = i2 % 128;
                    switch (i2 % 2 != 0 ? 0 : i) {
                        default:
                            break;
                    }
                }
                // The orientation is stored so later code can compare it with the next
                // configuration.
                this.lastOrientation = getResources().getConfiguration().orientation;
                break;
            default:
                try {
                    Logger.log(logTag, unpackText(getPackageName().codePointAt(3) - 16, (char) (getResources().getString(R.string.servicecategory_accessibility_callcenter).substring(5, 6).length() - 1), getResources().getString(R.string.payment_address_city).substring(0, 15).codePointAt(2) + 145).intern());
                    // A missing session means there is nothing to resume, so the screen closes
                    // after logging.
                    finish();
                    break;
                } catch (Exception e) {
                    throw e;
                }
        }
    }

    @Override
    public void onPause() {
        int i = 1;
        super.onPause();
        // Without a session onPause changes no helper state.
        if (session == null) {
            int i1 = flowKey + 43;
            flowSeed = i1 % 128;
            if (i1 % 2 == 0) {}
        } else {
            try {
                // Any failure while marking the helper inactive is ignored so pausing always
                // continues.
                BipartyCallHelper.getInstance().setActive(Boolean.FALSE);
            } catch (Exception ignored) {}
            markActive: switch (session != null ? 59 : 26) {
                case 59:
                    {
                        int i1 = flowKey + 121;
                        flowSeed = i1 % 128;
                        switch (i1 % 2 != 0 ? 0 : i) {
                            case 0:
                                // On this branch the helper is marked active again only when a
                                // publisher exists; with no publisher, break markActive leaves it
                                // inactive.
                                if (publisher != null) {
                                    break;
                                }
                                break markActive;
                            default:
                                {
                                    Publisher currentPublisher = publisher;
                                    try {
                                        ((BipartyCallActivity) null).superHashCode();
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                    if (currentPublisher != null) {
                                        break;
                                    }
                                    break markActive;
                                }
                        }
                        try {
                            // The helper stays flagged active during the pause while a session and
                            // publisher exist, and resumeCall clears it again.
                            BipartyCallHelper.active = true;
                            break;
                        } catch (Exception e) {
                            throw e;
                        }
                    }
                default:
                    break;
            }
        }
    }
}
