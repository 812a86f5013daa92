/*
 * Shows a small floating call window over other apps while a call continues. onCreate stops the
 * service if there is no current call, if the core reports no calls, or if overlay drawing is not
 * allowed. Otherwise it adds the collapsed layout to the window manager near the top-left, fills
 * in both avatars, and subscribes to the call-state, call-event and state-change streams in one
 * CompositeDisposable. configureCallWindow picks the visible video and avatar views from the media
 * direction, and onStartCommand toggles a stream-gone cover. onDestroy removes the view and
 * disposes every subscription.
 */
package com.sysabex.bip.voip.call.service;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.react.uimanager.d0;
import com.skydoves.balloon.f;
import com.sysabex.bip.R;
import com.sysabex.bip.voip.call.CallStateEvent;
import com.sysabex.bip.image.ImageLoader;
import com.sysabex.bip.image.ImageRequest;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.bip.ui.privacy.PrivacyManager;
import com.sysabex.bip.userselection.ui.FragmentRunnable;
import com.sysabex.bip.utils.IncomingCallFragmentFactory;
import com.sysabex.bip.voip.biparty.LoadingIndicatorView;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.voip.call.helper.CallViewHelper;
import com.sysabex.bip.voip.call.helper.CallViewHelperImpl;
import com.sysabex.bip.voip.impl.data.provider.CurrentCallProvider;
import com.sysabex.bip.voip.impl.data.provider.CurrentCallState;
import com.sysabex.bip.voip.managers.base.VoipManagerImpl;
import com.sysabex.biputil.BaseBipService;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.rxbus.RxBus;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.data.repositories.UserAccount;
import com.sysabex.repositories.AccountRepository;
import com.sysabex.voip.CoreProvider;

import dagger.Lazy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Core;
import org.linphone.core.MediaDirection;
import org.linphone.mediastream.video.capture.CaptureTextureView;

public class BackToImCallInfoService extends BaseBipService {

    private static final String TAG = "BackToImCallInfoService";

    /**
     * Collects every stream subscription made in onCreate so that onDestroy can end them all with
     * one dispose call.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public TextureView otherSideTextureView;
    public CaptureTextureView ourSideCaptureView;
    public View floatingView;
    public WindowManager mWindowManager;
    public CircleFrameImageView avatarView;
    public ImageView myAvatarView;
    public LoadingIndicatorView indicator;
    public BipImageView callIcon;
    public View gradientAvatarView;
    public View roundedBorderView;
    public View streamGoneView;

    /**
     * These are untyped dagger Lazy handles, so each get() result is cast where it is used;
     * callProvider is read as CurrentCallProvider and avatarProvider as CurrentCallState.
     */
    public Lazy callProvider;
    public Lazy managersProvider;
    public Lazy domainManagerProvider;
    public Lazy avatarProvider;
    public Lazy callManagerProvider;
    public CallViewHelper callViewHelper;
    public AccountRepository repository;
    public PrivacyManager privacyManager;

    @Override
    public final void onCreate() {
        super.onCreate();

        runWithTag(new FragmentRunnable(this, 3), "onCreate");

        // With no current call the service stops before inflating any view, so every view field
        // stays null.
        if (((CurrentCallProvider) callProvider.get()).call == null) {
            String errorMsg = "stopSelf service=" + this + " origin=onCreate, call is null";
            NullChecks.checkNotNull(errorMsg, "text");
            AppLogger.log(AppLogger.defaultLogger, "BipService", errorMsg);
            stopSelf();
            return;
        }

        Core core = CoreProvider.getCore();
        // A null core skips this check, so the service goes on when no core exists or when the
        // core has at least one call.
        if (core != null && core.getCallsNb() == 0) {
            AppLogger.logInfo(TAG, "checkIfCallAvailable:: false");
            String errorMsg = "stopSelf service=" + this + " origin=onCreate, call isn't available";
            NullChecks.checkNotNull(errorMsg, "text");
            AppLogger.log(AppLogger.defaultLogger, "BipService", errorMsg);
            stopSelf();
            return;
        }
        AppLogger.logInfo(TAG, "checkIfCallAvailable:: true");

        // Without the overlay permission the window manager would refuse the view, so the service
        // stops before trying to add it.
        if (!android.provider.Settings.canDrawOverlays(this)) {
            String errorMsg = "stopSelf service=" + this + " origin=onCreate, can't draw overlays";
            NullChecks.checkNotNull(errorMsg, "text");
            AppLogger.log(AppLogger.defaultLogger, "BipService", errorMsg);
            stopSelf();
            return;
        }

        floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_call_collapsed, null);

        int LAYOUT_FLAG;
        // The overlay window type is used where it is supported; otherwise the older phone window
        // type is used.
        if (ViewUtils.isOverlayTypeSupported()) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // The window wraps its content, never takes key input focus, and uses a translucent pixel
        // format so that transparent pixels show the screen beneath.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        //Specify the view position
        params.gravity = Gravity.TOP | Gravity.LEFT;
        //Initially the view is kept near the top left corner.
        params.x = 20;
        params.y = 120;

        //Add the view to the window
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // addView can still throw; floatingView is then cleared so that onDestroy does not remove
        // a view that was never added.
        try {
            mWindowManager.addView(floatingView, params);
        } catch (Exception e) {
            AppLogger.logError(TAG, "mWindowManager.addView", e);
            floatingView = null;
            String errorMsg = "stopSelf service=" + this + " origin=onCreate, addView error";
            NullChecks.checkNotNull(errorMsg, "text");
            AppLogger.log(AppLogger.defaultLogger, "BipService", errorMsg);
            stopSelf();
            return;
        }

        // These lookups run only after the view is attached, so the fields below stay null
        // whenever onCreate returned early; configureCallWindow checks the texture views for that
        // case.
        indicator = floatingView.findViewById(R.id.indicator);
        indicator.setIndicatorColor(ThemeManager.INSTANCE.getColor(R.attr.staticColorLightGreen));

        avatarView = floatingView.findViewById(R.id.avatarIV);
        myAvatarView = floatingView.findViewById(R.id.iv_my_avatar);
        callIcon = floatingView.findViewById(R.id.callIcon);

        // For video stream
        otherSideTextureView = floatingView.findViewById(R.id.otherSideCaptureTextureView);
        ourSideCaptureView = floatingView.findViewById(R.id.ourSideCaptureTextureView);
        gradientAvatarView = floatingView.findViewById(R.id.gradientAvatarView);
        roundedBorderView = floatingView.findViewById(R.id.roundedBorderView);
        streamGoneView = floatingView.findViewById(R.id.streamGoneView);

        View root  = floatingView.findViewById(R.id.root);
        ParticlesContent content = new ParticlesContent(this, params);
        d0.i(avatarView, ((CurrentCallState) avatarProvider.get()).getCallInfo());
        // repository is cast to UserAccount to read the user's own avatar URL, and the placeholder
        // is shown if loading fails.
        ImageRequest imageRequest = new ImageRequest(myAvatarView, ((UserAccount) repository).getAvatarUrl());
        imageRequest.errorState = IncomingCallFragmentFactory.createPlaceholder(null, null, 3);
        imageRequest.content = true;
        ImageLoader.load(imageRequest, null);

        // Runs once, 3000 ms later, on the root view's message queue.
        root.postDelayed(new f(this, 13, root, content), 3000);

        // observeOn hands each event to the main thread, so the subscriber runs there whatever
        // thread the event was posted from.
        Disposable callEventDisposable = RxBus.ofType(CallStateEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Particle(this, 0));
        disposables.add(callEventDisposable);

        disposables.add(((VoipManagerImpl) managersProvider.get()).callEvents.observable.subscribe(new Particle(this, 1)));
        // distinctUntilChanged passes a state only when it differs from the previous one; for
        // example, A, A, B delivers A and then B.
        disposables.add(((CallManager) callManagerProvider.get()).stateChanges.distinctUntilChanged().subscribe(new Particle(this, 2)));

        // Initializes the lazily provided audio route manager
        domainManagerProvider.get();
    }

    public final void configureCallWindow() {
        AppLogger.logInfo(TAG, "configureCallWindow");

        // Both views are null when onCreate stopped before inflating, so there is nothing to
        // configure.
        if (otherSideTextureView == null && ourSideCaptureView == null) {
            return;
        }

        if (((CurrentCallProvider) callProvider.get()).call == null) {
            String errorMsg = "stopSelf service=" + this + " origin=configureCallWindow, call is null";
            NullChecks.checkNotNull(errorMsg, "text");
            AppLogger.log(AppLogger.defaultLogger, "BipService", errorMsg);
            stopSelf();
            return;
        }

        // SendRecv shows both video views when video is enabled and the remote avatar when it is
        // not. SendOnly shows our preview with the remote avatar, and RecvOnly shows the remote
        // video with our avatar. Any other direction leaves visibility as it was.
        MediaDirection state = CallManager.getMediaDirection();
        CallViewHelperImpl callViewHelperImpl = (CallViewHelperImpl) callViewHelper;

        // The helper receives both views on every call, before any visibility changes.
        callViewHelperImpl.setOtherSideView(otherSideTextureView);
        callViewHelperImpl.setOurSideView(ourSideCaptureView);

        switch (state) {
            case SendRecv -> {
                Call call = ((CurrentCallProvider) callProvider.get()).call;
                // The call can be cleared between the earlier check and this read; returning here
                // leaves all views unchanged.
                if (call == null) return;
                CallParams currentParams = call.getParams();
                if (currentParams.isVideoEnabled()) {
                    // Video is enabled for the call
                    ViewUtils.setViewsVisibility(true, otherSideTextureView, ourSideCaptureView);
                    ViewUtils.setViewsVisibility(false, avatarView, roundedBorderView, gradientAvatarView, myAvatarView);
                } else {
                    ViewUtils.setViewsVisibility(true, avatarView, roundedBorderView, gradientAvatarView);
                    ViewUtils.setViewsVisibility(false, otherSideTextureView, ourSideCaptureView, myAvatarView);
                }
            }
            case SendOnly -> {
                ViewUtils.setViewsVisibility(true, ourSideCaptureView, avatarView);
                ViewUtils.setViewsVisibility(false, otherSideTextureView,  roundedBorderView, gradientAvatarView, myAvatarView);
            }
            case RecvOnly -> {
                ViewUtils.setViewsVisibility(true, otherSideTextureView, myAvatarView);
                ViewUtils.setViewsVisibility(false, ourSideCaptureView, avatarView, roundedBorderView, gradientAvatarView);
            }
            default -> {
                // do nothing
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // floatingView is null when onCreate stopped before the view was added to the window.
        if (floatingView != null) mWindowManager.removeView(floatingView);
        disposables.dispose();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        AppLogger.logInfo(TAG, "onStartCommand");

        if (intent != null && intent.getAction() != null) {
            // The action is compared ignoring case; any other action, or a null intent, changes
            // nothing.
            if(intent.getAction().equalsIgnoreCase("CALL_BACKTOIM_VIDEO_STREAM_OFF_ACTION")) {
                ViewUtils.setViewsVisibility(true, streamGoneView);
                // Once visible, the cover is tinted with the current theme's static black.
                ThemeUtils.setTint(ThemeManager.INSTANCE.getCurrentTheme(), streamGoneView, R.attr.staticColorBlackOld);
            } else if(intent.getAction().equalsIgnoreCase("CALL_BACKTOIM_VIDEO_STREAM_ON_ACTION")) {
                ViewUtils.setViewsVisibility(false, streamGoneView);
            }
        }

        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so the stream-on or stream-off action is applied again.
        return START_REDELIVER_INTENT;
    }
}
