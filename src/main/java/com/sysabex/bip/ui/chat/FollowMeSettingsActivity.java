/*
 * Settings screen for starting a follow-me location share with one contact, named by the TO_JID
 * and TO_ORIGINAL_JID intent extras. onCreate injects the base activity's dependencies, builds the
 * views and both avatars, keeps the start button disabled and observes the view model's feedback
 * channel, which either shows an alert or closes the screen. onResume checks that GPS or network
 * location is on and only then enables the button; with location off it posts a
 * LocationCheckRunnable, or finishes once locationRetried is true.
 */
package com.sysabex.bip.ui.chat;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.ActivityInjector;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.ui.base.components.CircleFrameImageView;
import com.sysabex.core_ui.passcode.PasscodeLockHelper;

import o.AccountUtils;
import o.AlertDialogBuilder;
import o.AlertOkListener;
import o.AppComponent;
import com.sysabex.bip.image.AvatarLoader;
import o.BipTheme;
import zen.ButtonClickListener;
import com.sysabex.bip.image.ImageLoader;
import com.sysabex.bip.image.ImageRequest;
import o.LazyProvider;
import o.LocationCheckRunnable;
import o.PasscodeStateProvider;
import o.SeekBarListener;
import o.ThemeHelper;
import o.ThemeResolver;

public class FollowMeSettingsActivity extends BaseFragmentActivity {
    public static final int DEFAULT_STATE = 0;
    public ViewModelProvider.Factory modelFactory;
    public FollowMeSettingsViewModel viewModel;
    public CircleFrameImageView fromSharerImage;
    public CircleFrameImageView toSharerImage;
    public TextView clockOrMinText;
    public TextView informText;
    public SeekBar bigCircle;
    public SeekBar smallCircle;
    public LinearLayout clockTextLayout;
    public TextView clockView;
    public Button toFollowMeButton;
    public String toJid;
    public String toOriginalJid;
    public LocationManager locationManager;
    /**
     * While false, onResume answers disabled location by posting a LocationCheckRunnable; once
     * true, it finishes the screen instead.
     */
    public boolean locationRetried = false;
    /**
     * Once set true it is not cleared in this class, so later resumes keep enabling the button
     * whatever the providers report.
     */
    public boolean locationEnabled = false;

    /**
     * Tints the big seek bar with the theme's action colour and swaps its thumb drawable; it
     * relies on bigCircle, which onCreate only assigns after setContentView.
     */
    @Override
    public final void applyTheme(BipTheme theme) {
        super.applyTheme(theme);
        ThemeHelper.tintSeekBar(theme, bigCircle, R.attr.themeActionColor, false, 24);
        bigCircle.setThumb(ThemeResolver.getDrawable(theme, R.attr.themeStyleFollowMeThumbDrawable));
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Inject the dependencies of the base activity
        AppComponent component = getActivityComponent();
        PasscodeLockHelper.injectPasscodeState(this, PasscodeStateProvider.of(component.contextProvider));
        ActivityInjector.injectUserManager(this, LazyProvider.lazy(component.userManagerProvider));
        ActivityInjector.injectContactRepository(this, LazyProvider.lazy(component.contactRepositoryProvider));
        ActivityInjector.injectNotificationHelper(this, LazyProvider.lazy(component.notificationHelperProvider));
        ActivityInjector.injectAnalytics(this, LazyProvider.lazy(component.analyticsProvider));
        ActivityInjector.injectNetworkObserver(this, LazyProvider.lazy(component.networkObserverProvider));
        // The connection manager, message store and preference store are taken from their
        // providers now, while the others are passed as LazyProvider.lazy wrappers of their
        // providers.
        ActivityInjector.injectConnectionManager(this, component.connectionManagerProvider.get());
        ActivityInjector.injectMessageStore(this, component.messageStoreProvider.get());
        ActivityInjector.injectPreferenceStore(this, component.preferenceStoreProvider.get());
        ActivityInjector.injectSessionTracker(this, LazyProvider.lazy(component.sessionTrackerProvider));
        ActivityInjector.injectPermissionHelper(this, LazyProvider.lazy(component.permissionHelperProvider));
        // Both the base activity's viewModelFactory and this class's modelFactory get a factory
        // from the component; the ViewModelProvider below uses modelFactory.
        viewModelFactory = component.viewModelFactory();
        modelFactory = component.viewModelFactory();
        setContentView(R.layout.followmesettings);
        // getStringExtra gives null for a missing extra; toOriginalJid is the key the contact
        // avatar load below receives.
        toJid = getIntent().getStringExtra("TO_JID");
        toOriginalJid = getIntent().getStringExtra("TO_ORIGINAL_JID");
        fromSharerImage = findViewById(R.id.fromSharerImage);
        toSharerImage = findViewById(R.id.toSharerImage);
        clockOrMinText = findViewById(R.id.clockOrMinText);
        informText = findViewById(R.id.followMeSettingInformText);
        bigCircle = findViewById(R.id.bigcircle);
        bigCircle.setOnSeekBarChangeListener(new SeekBarListener(this));
        smallCircle = findViewById(R.id.smallcircle);
        clockTextLayout = findViewById(R.id.clockText);
        clockView = findViewById(R.id.clock);
        String ownAvatarUrl = AccountUtils.getOwnAvatarUrl();
        // The own avatar goes through ImageLoader as a circular image with a placeholder, while
        // the contact's avatar goes through AvatarLoader keyed by toOriginalJid.
        ImageRequest request = new ImageRequest(fromSharerImage, ownAvatarUrl);
        // placeholder drawable resource
        request.placeholderResId = 2131231067;
        request.circular = true;
        ImageLoader.load(request, null);
        AvatarLoader.loadAvatar(toOriginalJid, toSharerImage, this);
        toFollowMeButton = findViewById(R.id.toFollowMeButton);
        informText.setText(getResources().getString(R.string.FollowMeDragSeekBarWarn));
        // Stays disabled until onResume finds a location provider on; since onResume always
        // follows onCreate, the button cannot be pressed before that check.
        toFollowMeButton.setEnabled(false);

        // Scoped to this activity, so the same view model instance outlives configuration changes
        // and its feedbackChannel is observed again by the recreated activity.
        viewModel = new ViewModelProvider(this, modelFactory).get(FollowMeSettingsViewModel.class);

        // With this activity as lifecycle owner, states arrive only while it is at least started;
        // an Alert opens a dialog, ToChatScreen finishes the screen and any other state is
        // ignored.
        viewModel.feedbackChannel.observe(this, followMeSettingsState -> {
            if (followMeSettingsState instanceof FollowMeSettingsState.Alert) {
                showAlert(((FollowMeSettingsState.Alert) followMeSettingsState).getAlert());
            } else if (followMeSettingsState instanceof FollowMeSettingsState.ToChatScreen) {
                finish();
            }
        });

        toFollowMeButton.setOnClickListener(new ButtonClickListener(this, 3));
    }

    /**
     * Alerts the view model can send through feedbackChannel; showAlert maps each to its own
     * message string.
     */
    public enum FollowMeSettingsAlert {
        CONNECTION_ERROR,
        ACTIVE_SESSION_EXISTS,
        PENDING_SESSION_EXISTS
    }

    /**
     * Picks the message for the alert, then shows a cancelable dialog titled FollowMeText with a
     * single OK button handled by AlertOkListener.
     */
    public final void showAlert(FollowMeSettingsAlert alert) {
        String msg;
        switch (alert) {
            case PENDING_SESSION_EXISTS:
                msg = getString(R.string.FollowMeRequestExistsAlert);
                break;
            case ACTIVE_SESSION_EXISTS:
                msg = getString(R.string.FollowMeRequestActiveSessionExistsAlert);
                break;
            case CONNECTION_ERROR:
                msg = getString(R.string.FollowMeConnectionErrorAlert);
                break;
            default:
                return;
        }
        AlertDialogBuilder alertBuilder = new AlertDialogBuilder(this);
        alertBuilder.setTitle(R.string.FollowMeText);
        alertBuilder.setMessage(msg);
        alertBuilder.cancelable = true;
        alertBuilder.setPositiveButton(R.string.FollowMeOkButton, new AlertOkListener(this, 0));
        alertBuilder.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-read on each resume, so a location setting changed while the screen was paused is
        // seen here.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Handler handler = new Handler();
        if (locationManager != null) {
            // Either provider is enough: GPS off but network on still makes enabled true and
            // enables the button below.
            boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!enabled) {
                if (!locationRetried) {
                    // Posted with zero delay on a Handler of the current thread, so the check runs
                    // on a later pass of the looper, after onResume has returned.
                    handler.postDelayed(new LocationCheckRunnable(this, 0), 0L);
                } else {
                    finish();
                }
            } else {
                locationEnabled = true;
            }
        }
        // Tested outside the null check, so if the system gives no LocationManager the button is
        // enabled only when an earlier resume already saw location on.
        if (locationEnabled) {
            toFollowMeButton.setEnabled(true);
        }
    }

    /**
     * Closes the screen without starting any follow-me session.
     */
    public void headerBackClick(View view) {
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
