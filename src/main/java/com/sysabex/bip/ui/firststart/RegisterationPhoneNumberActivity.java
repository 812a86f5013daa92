/*
 * Runs the phone-number step of sign-up. On a first start it either plays a welcome animation or
 * skips it, then hands over to the terms-of-service screen and finishes. Otherwise it sets up
 * country selection, the number field and a contact link with a 30-second timer. Country state
 * lives in countryName and countryCode, which are filled from the same index of two parallel
 * resource arrays, taken from the SIM, the picker result or a fallback code. Submitting validates
 * and confirms the number. Static helpers then request an auth code through RegistrationPresenter
 * on background schedulers, and the response opens either the profile screen or SMS validation.
 * pendingNumber carries the confirmed number from startRegistration to those response handlers.
 */
package com.sysabex.bip.ui.firststart;

import org.androidannotations.api.builder.PostActivityStarter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Optional;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import common.GcmPresenter;
import com.sysabex.bip.ui.firststart.virtualnumber.BuyVirtualNumberActivity;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.bip.ui.settings.NumberForContactUsActivity;
import com.sysabex.bip.ui.tos.TermsOfServiceActivity;
import com.sysabex.bip.utils.SoundUtils;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Imos.response.SendAuthCodeResponseBean;

import dagger.Lazy;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Action;
import common.ActivityIntentBuilder;
import o.AlertMenuBuilder;
import common.AnalyticsEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import o.AppDialog;
import com.sysabex.bip.logger.AppLogger;
import o.AudioDeviceHelper;
import o.AuthPresenter;
import o.BackgroundInitializer;
import o.BackgroundSchedulers;
import o.CallEventTracker;
import o.CameraPermissions;
import o.CodeRequest;
import io.reactivex.disposables.CompositeDisposable;
import o.ConnectivityChecker2;
import io.reactivex.functions.Consumer;
import o.ContactUsLinkBuilder;
import o.DeviceCapabilities;
import o.DeviceIdProvider;
import common.DialogHelper;
import io.reactivex.disposables.Disposable;
import o.ErrorMessageFormatter;
import org.greenrobot.eventbus.EventBus;
import common.FeatureFlags;
import javax.inject.Inject;
import com.sysabex.data.util.JidUtils;
import o.NumberUtils;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import common.PermissionCallback;
import com.sysabex.biputil.permission.PermissionManager;
import common.PermissionRequester;
import common.PhoneNumberNormalizer;
import o.PreferenceStore;
import o.PreferenceStore2;
import common.RegistrationPresenter;
import o.RegistrationScreenEvent;
import o.RegistrationTrigger;
import io.reactivex.Scheduler;
import o.SchedulerComposer;
import o.ServiceUtils;
import o.SimNumberUtils;
import o.SimpleAnimatorListener;
import io.reactivex.Single;
import o.StringFormatter;
import o.ViewUtils2;
import o.RegisterConfirmNumberClickListener;
import o.AutoRegistrationErrorLogger;
import o.AuthCodeRequestFunction;
import o.AuthCodeAnswerAnnouncer;
import o.AuthCodeSentConsumer;
import o.RegisterCountryCodeClickListener;
import o.RegisterEditNumberClickListener;
import o.RegisterReachUsClickListener;
import o.AuthCodeErrorConsumer;
import o.RegisterTroubleTimeoutConsumer;
import o.WelcomeAnimationTagRemover;
import o.RegisterVirtualNumberClickListener;
import o.WelcomeAnimationSoundListener;
import o.WelcomeAnimationTagAdder;
import o.WelcomeAnimationSkipClickListener;
import o.RegisterNextClickListener;
import o.WelcomeSkipButtonMarginUpdater;
import o.AutoRegistrationAnswerAnnouncer;
import o.RegisterNumberEditorActionListener;
import o.AutoRegistrationFailureConsumer;
import o.AutoRegistrationAnswerConsumer;
import o.RegisterCountryNoticeDismissListener;
import o.bwW;

/**
 * Static methods that take the activity as an argument give code outside an instance access to its
 * private fields and methods; several of them only forward to one instance method.
 */
public class RegisterationPhoneNumberActivity extends BaseFragmentActivity {

    /**
     * Multiplied by each character index and XORed into the table characters in decryptString;
     * assigned by initDecryptionKeys during static initialisation.
     */
    private static long decryptionKey;
    /**
     * Character table that decryptString reads from positions offset to offset + length - 1, so
     * every call's range has to fit inside it.
     */
    private static char[] decryptionKeyChars;
    // Obfuscation counters updated throughout; some parities reach deliberately failing statements.
    static int stateCounter;
    static int stateCounterAlt;

    /**
     * Delay before RegisterTroubleTimeoutConsumer runs, 30 seconds expressed in milliseconds (30
     * 000) so startTimeout can pass it with TimeUnit.MILLISECONDS.
     */
    private static final long timeoutMillis;

    /**
     * Checked together with welcomeSkipped at the start of initialize; when either is true the
     * welcome and terms branch is bypassed and the number form is set up.
     */
    boolean welcomeDone;

    /**
     * Container of the welcome animation, looked up and shown only on the animation path;
     * adjustButtonMargin divides its height by the screen width.
     */
    private View welcomeAnimationLayout;
    /**
     * Set only on the animation path, so a non-null value tells onWelcomeFinished and the
     * no-animation fallback that the welcome audio tag was added and must be removed.
     */
    LottieAnimationView welcomeAnimationView;

    boolean welcomeSkipped;

    /**
     * Decides whether auto-registration is enabled and issues every sendAuthCode request made from
     * this screen.
     */
    @Inject
    public RegistrationPresenter registrationPresenter;
    @Inject
    public Lazy<GcmPresenter> gcmPresenterLazy;
    /**
     * Receives the trimmed device id at the start of initialize, before any auth request can be
     * built.
     */
    @Inject
    public AuthPresenter authPresenter;

    /**
     * Contact link, made visible when a submission fails validation, connectivity or the server
     * call, so the user can reach support.
     */
    private TextView troubleText;

    /**
     * Submits through RegisterNextClickListener; shown again by onAuthCodeReceived and
     * showRegistrationError once a request has finished.
     */
    View nextButton;

    /**
     * Number the user types; disabled during the welcome animation and while an auto-registration
     * request runs.
     */
    AppCompatEditText phoneNumberInput;
    /**
     * Shows countryName and opens the country picker through RegisterCountryCodeClickListener.
     */
    TextView countryCodeText;
    /**
     * Its click opens the virtual-number flow through RegisterVirtualNumberClickListener, which
     * leads to request code 667.
     */
    View countryPickerView;

    /**
     * Number confirmed in the dialog; written by startRegistration and read by requestAuthCode and
     * the response handlers that open SMS validation.
     */
    private String pendingNumber;

    /**
     * Created in initialize; onRequestPermissionsResult forwards results to it so the callback
     * registered there fires.
     */
    private PermissionManager permissionHelper;

    /**
     * Obtained only in the form-setup branch of initialize; openSmsValidation reads a stored
     * string from it, so that branch must have run first.
     */
    private SharedPreferences prefs;

    /**
     * Entry of country_phone_array shown in countryCodeText and prefixed to the typed number when
     * submitting; empty or null blocks submission.
     */
    private String countryName;
    /**
     * Entry of country_codes_array at the same index as countryName; passed to the picker and to
     * SMS validation.
     */
    private String countryCode;

    /**
     * Holds only the help-link timer from startTimeout; clear() cancels a pending timer but keeps
     * the container usable, while onDestroy disposes it for good.
     */
    private CompositeDisposable compositeDisposable;

    static {
        // Static setup order matters: the key table must be filled before decryptString runs, and
        // the constructor already calls it.
        stateCounterAlt = 1;
        initDecryptionKeys();
        // TimeUnit conversion gives 30 × 1000 = 30 000 ms.
        timeoutMillis = TimeUnit.SECONDS.toMillis(30L);
        int counter = stateCounter + 51;
        stateCounterAlt = counter % 128;
        if (counter % 2 == 0) {
            int nullLength = ((Object[]) null).length;
        }
    }

    public RegisterationPhoneNumberActivity() {
        decryptString('\udc36', 32, 0).intern();
        // Must exist before initialize calls startTimeout, which adds the timer to it.
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Runs one of three paths. The first plays the welcome animation and returns. The second marks
     * the welcome shown and opens the terms screen. The third wires the form: background init,
     * listeners, SIM country, a permission request, the contact link, the timer and screen
     * tracking.
     */
    @Override
    protected final void initialize() {
        AuthPresenter authPresenter = this.authPresenter;
        // Whitespace is trimmed off the device id before it is handed to the auth manager, so
        // requests carry the bare id.
        String deviceId = DeviceIdProvider.getDeviceId().trim();
        authPresenter.authManager.setDeviceId(deviceId);
        if (!welcomeDone && !welcomeSkipped) {
            int counter = stateCounterAlt + 57;
            stateCounter = counter % 128;
            // A stored flag (default false) selects the path: false leads to the welcome sequence,
            // true goes straight to the terms screen.
            if (!PreferenceStore.getBoolean(decryptString((char) (getApplicationInfo().targetSdkVersion - 28),
                    getResources().getString(R.string.TICKER_GLS_J).substring(1, 4).length() + 20,
                    getPackageName().length() + 82).intern(), false)) {
                // The animation plays only on API 23 or later and only on devices
                // DeviceCapabilities does not rate as low-end; every other device falls through to
                // marking the welcome shown without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    DeviceCapabilities.ensureInitialized();
                    if (!DeviceCapabilities.isLowEndDevice()) {
                        final RegisterationPhoneNumberActivity activity = this;
                        welcomeAnimationLayout = findViewById(R.id.welcome_animation_layout);
                        ViewUtils2.setShown(true, welcomeAnimationLayout);
                        welcomeAnimationView = findViewById(R.id.welcome_animation_view);
                        // Hardware rendering is forced for the Lottie animation on this path,
                        // which only capable devices reach.
                        welcomeAnimationView.setRenderMode(RenderMode.HARDWARE);
                        // Both the natural end and a cancel lead to onWelcomeFinished. A cancel
                        // that arrives while the activity is already finishing does nothing, so
                        // the terms screen is not started again.
                        welcomeAnimationView.addAnimatorListener(new SimpleAnimatorListener() {
                            @Override
                            public final void onAnimationEnd(Animator animation) {
                                RegisterationPhoneNumberActivity.onWelcomeFinished(activity);
                            }

                            @Override
                            public final void onAnimationCancel(Animator animation) {
                                if (!activity.isFinishing()) {
                                    RegisterationPhoneNumberActivity.onWelcomeFinished(activity);
                                }
                            }
                        });
                        // Called on every animation frame; playAnimationSound decides from elapsed
                        // time whether to play the welcome sound.
                        welcomeAnimationView.addAnimatorUpdateListener(new WelcomeAnimationSoundListener(activity));
                        View skipAnimation = findViewById(R.id.skip_welcome_animation_btn);
                        // The animation view is stored as the button's tag so skipWelcomeAnimation
                        // can cancel it from the clicked View alone.
                        skipAnimation.setTag(welcomeAnimationView);
                        skipAnimation.setOnClickListener(WelcomeAnimationSkipClickListener.INSTANCE);
                        // While the animation runs, typing is disabled, the soft keyboard stays
                        // hidden and the screen stays on.
                        phoneNumberInput.setEnabled(false);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        // Paired with the WelcomeAnimationTagRemover call made when the welcome
                        // ends on either path.
                        AudioDeviceHelper.withAudioManager(getApplicationContext(), WelcomeAnimationTagAdder.INSTANCE);
                        LottieAnimationView animationView = this.welcomeAnimationView;
                        if (animationView.isShown()) {
                            int shownCounter = stateCounterAlt + 73;
                            stateCounter = shownCounter % 128;
                            animationView.playAnimation();
                        } else {
                            animationView.playAnimation();
                        }
                        // Posting defers the margin update to after the pending layout pass, when
                        // the animation layout has a height; adjustButtonMargin does nothing while
                        // that height is zero.
                        skipAnimation.post(new WelcomeSkipButtonMarginUpdater(activity, skipAnimation));
                        // Returns without wiring the form; the next step happens in
                        // onWelcomeFinished once the animation ends or is cancelled.
                        return;
                    }
                }
                // Path for devices that skip the animation: record the welcome as shown, then open
                // the terms screen, which finishes this activity.
                markWelcomeShown();
                openTermsOfService();
                // Non-null only if an animation view was set up earlier, in which case its audio
                // tag is removed too.
                if (welcomeAnimationView != null) {
                    int finishCounter = stateCounterAlt + 95;
                    stateCounter = finishCounter % 128;
                    AudioDeviceHelper.withAudioManager(getApplicationContext(), WelcomeAnimationTagRemover.INSTANCE);
                    if (finishCounter % 2 != 0) {
                        ((RegisterationPhoneNumberActivity) null).superHashCode();
                    }
                }
                return;
            }
            // Welcome already recorded, so go directly to the terms screen.
            openTermsOfService();
            return;
        }
        BackgroundInitializer initializer = BackgroundInitializer.getInstance();
        Context applicationContext = getApplicationContext();
        // Background initialisation is queued on the initializer's executor with the application
        // context, so it does not block this screen.
        initializer.executor.execute(new bwW(initializer, applicationContext));
        // prefs is assigned here only, before openSmsValidation can need it.
        prefs = PreferenceStore2.getPreferences();
        nextButton.setOnClickListener(new RegisterNextClickListener(this));
        ViewUtils2.setShown(true, nextButton);
        // The editor action listener reaches isValidCodeFor, so the keyboard's Done key submits
        // like the Next button.
        phoneNumberInput.setOnEditorActionListener(
                new RegisterNumberEditorActionListener(this));
        countryCodeText = findViewById(R.id.welcomeCountryCodeText);
        countryCodeText.setOnClickListener(new RegisterCountryCodeClickListener(this));
        countryPickerView.setOnClickListener(new RegisterVirtualNumberClickListener(this));
        permissionHelper = new PermissionManager(this);
        // Country from the SIM ISO code, uppercased, or the fallback code when the SIM reports
        // none. For example, a SIM reporting "de" gives "DE", which is then looked up in
        // country_codes_array.
        countryCode = getSimCountryIso2(getApplicationContext()).or(decryptString('\u969c', 2, 126).intern());
        int index = ServiceUtils.indexOf(getResources().getStringArray(R.array.country_codes_array), countryCode);
        // Name and canonical code are read from the same index of the two parallel arrays; both
        // arrays must have the same length and order.
        countryName = getResources().getStringArray(R.array.country_phone_array)[index];
        countryCode = getResources().getStringArray(R.array.country_codes_array)[index];
        countryCodeText.setText(countryName);
        PermissionManager permissionChecker = permissionHelper;
        final RegisterationPhoneNumberActivity activity = this;
        // Granted and denied both call applySimCountry, so the country and any SIM line number are
        // applied whatever the user chooses.
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public final void onPermissionGranted() {
                RegisterationPhoneNumberActivity.applySimCountry(activity);
            }

            @Override
            public final void onPermissionDenied() {
                RegisterationPhoneNumberActivity.applySimCountry(activity);
            }
        };
        String[] permissions = CameraPermissions.REQUIRED;
        // Requests the permissions in CameraPermissions.REQUIRED on the activity held by the
        // permission manager; results return through onRequestPermissionsResult.
        PermissionRequester.request(permissionChecker.activityReference.get(), permissions, callback);
        troubleText = findViewById(R.id.having_trouble);
        // LinkMovementMethod is needed for the clickable span built below to receive taps.
        troubleText.setMovementMethod(LinkMovementMethod.getInstance());
        // Builds the "reach us" text with a clickable part in the static white colour; tapping it
        // runs RegisterReachUsClickListener.
        troubleText.setText(
                new ContactUsLinkBuilder().addLink(R.string.register_screen_reach_us, Integer.valueOf(R.attr.staticColorWhite), new RegisterReachUsClickListener(this)).build());
        // Starts the 30-second timer only after troubleText exists, because the timer's consumer
        // works with this screen.
        startTimeout();
        CallEventTracker.trackScreen(decryptString((char) (getResources().getString(R.string.TICKER_GLS_B).substring(1, 4).length() + 7851),
                getResources().getString(R.string.service_is_not_available).substring(15, 16).length() + 13,
                getApplicationInfo().targetSdkVersion + 4).intern());
        int counter = stateCounterAlt + 77;
        stateCounter = counter % 128;
        if (counter % 2 != 0) {
            int nullLength = ((Object[]) null).length;
        }
    }

    /**
     * Returns true, after submitting the number, only for IME_ACTION_DONE, which marks the key
     * event as handled; any other action returns false so default editor handling continues.
     */
    private boolean isValidCode(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            int counter = stateCounterAlt + 29;
            stateCounter = counter % 128;
            submitPhoneNumber();
            int counter2 = stateCounter + 119;
            stateCounterAlt = counter2 % 128;
            if (counter2 % 2 == 0) {
                ((RegisterationPhoneNumberActivity) null).superHashCode();
            }
            return true;
        }
        return false;
    }

    /**
     * Schedules RegisterTroubleTimeoutConsumer to run on the main thread 30 000 ms later. Each
     * call adds a new timer to compositeDisposable, so one clear() cancels all pending timers.
     */
    private void startTimeout() {
        Single timer = Single.timer(timeoutMillis, TimeUnit.MILLISECONDS);
        Scheduler scheduler = AndroidSchedulers.mainThread();
        // The same null check Single.observeOn performs, kept because the operator is built
        // directly.
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // Builds the Single.observeOn operator directly from its class, so the timer tick is
        // delivered on the Android main thread.
        Disposable disposable = new SingleObserveOn<>(timer, scheduler).subscribe(new RegisterTroubleTimeoutConsumer(this));
        compositeDisposable.add(disposable);
        int counter = stateCounterAlt + 7;
        stateCounter = counter % 128;
        if (counter % 2 != 0) {
            int nullLength = ((Object[]) null).length;
        }
    }

    /**
     * Passes the current countryCode under an extra key so the picker can mark it; request code
     * 666 brings the chosen code back to onActivityResult.
     */
    private void openCountryPicker() {
        Intent intent = new Intent(
                activityContext,
                CountryPickerActivity.class);
        intent.putExtra(decryptString((char) (getResources().getString(R.string.TICKER_GLS_T).substring(2, 4).codePointAt(0) - 36),
                getApplicationInfo().targetSdkVersion - 6, getPackageName().codePointAt(12) + 0).intern(), countryCode);
        startActivityForResult(intent, 666);
        int counter = stateCounterAlt + 19;
        stateCounter = counter % 128;
    }

    @Override
    public final boolean shouldBlockNavigation() {
        int counter = stateCounter + 81;
        stateCounterAlt = counter % 128;
        boolean z;
        if (counter % 2 != 0) {
            z = false;
        } else {
            z = true;
        }
        int counter2 = stateCounterAlt + 7;
        stateCounter = counter2 % 128;
        if (counter2 % 2 != 0) {
            int zero = 1 / 0;
        }
        return z;
    }

    /**
     * NEW_TASK starts the terms screen in a task, and a boolean extra set to true is attached. The
     * activity then finishes, so this screen is not left beneath it.
     */
    final void openTermsOfService() {
        Intent intent = new Intent(
                activityContext, TermsOfServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(decryptString((char) (getResources().getString(R.string.TICKER_GLS_E).substring(1, 4).length() + 58253),
                getResources().getString(R.string.image_editor_text_item).substring(0, 22).codePointAt(12) - 2,
                getResources().getString(R.string.TICKER_LS_M).substring(1, 4).codePointAt(1) + 32).intern(), true);
        startActivity(intent);
        finish();
        int counter = stateCounterAlt + 13;
        stateCounter = counter % 128;
        if (counter % 2 != 0) {
            ((RegisterationPhoneNumberActivity) null).superHashCode();
        }
    }

    /**
     * Stores Boolean.TRUE under a PreferenceStore key; called on both welcome paths before the
     * terms screen opens.
     */
    final void markWelcomeShown() {
        int counter = stateCounter + 15;
        stateCounterAlt = counter % 128;
        PreferenceStore.put(decryptString((char) (getResources().getString(R.string.draw_text).substring(0, 9).length() - 9),
                getPackageName().codePointAt(12) - 23,
                getResources().getString(R.string.draw_line).substring(0, 9).length() + 89).intern(), Boolean.TRUE);
        int counter2 = stateCounterAlt + 69;
        stateCounter = counter2 % 128;
        if (counter2 % 2 != 0) {
            ((RegisterationPhoneNumberActivity) null).superHashCode();
        }
    }

    /**
     * Disposing before super.onDestroy cancels a pending help-link timer so its consumer never
     * runs against a destroyed activity.
     */
    @Override
    public void onDestroy() {
        int counter = stateCounterAlt + 21;
        stateCounter = counter % 128;
        compositeDisposable.dispose();
        super.onDestroy();
        int counter2 = stateCounterAlt + 55;
        stateCounter = counter2 % 128;
        if (counter2 % 2 != 0) {
            int zero = 47 / 0;
        }
    }

    /**
     * Reads the SIM country ISO code from the telephony system service and uppercases it with
     * Locale.ROOT, so device-locale case rules cannot change the letters. Only a null code gives
     * an absent Optional; an empty string stays present, and callers' fallbacks apply only to the
     * absent case.
     */
    private static Optional<String> getSimCountryIso2(Context context) {
        int counter = stateCounterAlt + 73;
        stateCounter = counter % 128;
        String simCountryIso = ((TelephonyManager) context.getSystemService(decryptString('\0', 5, 121).intern())).getSimCountryIso();
        String str = null;
        if (simCountryIso != null) {
            int counter2 = stateCounter + 29;
            stateCounterAlt = counter2 % 128;
            if (counter2 % 2 == 0) {
                str = simCountryIso.toUpperCase(Locale.ROOT);
                int nullLength = ((Object[]) null).length;
            } else {
                str = simCountryIso.toUpperCase(Locale.ROOT);
            }
        }
        return Optional.fromNullable(str);
    }

    /**
     * Sets name and code from the same index and refreshes the label; the index must be valid for
     * both arrays.
     */
    private void selectCountryAt(int index) {
        int counter = stateCounterAlt + 107;
        stateCounter = counter % 128;
        countryName = getResources().getStringArray(R.array.country_phone_array)[index];
        countryCode = getResources().getStringArray(R.array.country_codes_array)[index];
        countryCodeText.setText(countryName);
        int counter2 = stateCounter + 45;
        stateCounterAlt = counter2 % 128;
        if (counter2 % 2 == 0) {
            int nullLength = ((Object[]) null).length;
        }
    }

    /**
     * Sends the whole task to the background instead of finishing, so returning to the app shows
     * this screen in its current state.
     */
    @Override
    public void onBackPressed() {
        int counter = stateCounter + 87;
        stateCounterAlt = counter % 128;
        moveTaskToBack(true);
        int counter2 = stateCounter + 101;
        stateCounterAlt = counter2 % 128;
    }

    /**
     * A logged-in user whose stored flag is false goes to BiPActivity with NEW_TASK, CLEAR_TOP and
     * SINGLE_TOP, and this screen finishes. Anyone else gets the cursor placed at the end of the
     * number. The flag's default is true, so a missing value keeps the user here.
     */
    @Override
    public void onResume() {
        int counter = stateCounterAlt + 29;
        stateCounter = counter % 128;
        if (!JidUtils.isLoggedIn() || PreferenceStore.getBoolean(decryptString((char) (getPackageName().codePointAt(9) - 101),
                getResources().getString(R.string.GLS_C).substring(1, 4).length() + 28,
                getPackageName().codePointAt(14) + 147).intern(), true)) {
            EditText editText = phoneNumberInput;
            editText.setSelection(editText.getText().toString().length());
        } else {
            Intent intent = new Intent();
            intent.setClass(this, BiPActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
        super.onResume();
        int counter2 = stateCounterAlt + 113;
        stateCounter = counter2 % 128;
        if (counter2 % 2 != 0) {
            ((RegisterationPhoneNumberActivity) null).superHashCode();
        }
    }

    /**
     * Validates and confirms the number before any request is sent. No country shows a notice; an
     * empty number, an empty combined number or no connectivity shows an error with the contact
     * link. Otherwise a confirmation dialog appears whose Yes button receives the cleaned full
     * number.
     */
    private void submitPhoneNumber() {
        int counter = stateCounterAlt + 109;
        stateCounter = counter % 128;
        // Without a country there is no prefix to build the full number; the notice's dismiss
        // listener takes over from there.
        if (TextUtils.isEmpty(countryName)) {
            int counter2 = stateCounter + 15;
            stateCounterAlt = counter2 % 128;
            AppDialog dialog = DialogHelper.showInfoDialog(this, R.string.select_country_code);
            if (dialog != null) {
                dialog.dismissListener = new RegisterCountryNoticeDismissListener(this);
            }
            return;
        }
        AudioDeviceHelper.logEvent(decryptString((char) (getPackageName().codePointAt(5) + 7737),
                getResources().getString(R.string.new_group_call_participant_count).substring(0, 7).length() + 7,
                getResources().getString(R.string.TICKER_GLS_E).substring(1, 4).codePointAt(1) - 4).intern(), this);
        // The analytics event uses builder fields; null decoded strings are replaced with ""
        // before they go into the event.
        CodeRequest.Builder requestBuilder = new CodeRequest.Builder();
        String category = decryptString((char) (getResources().getString(R.string.mobile_payment_agreement).substring(0, 4).codePointAt(1) - 117),
                getResources().getString(R.string.GLS_G).substring(1, 4).codePointAt(1) - 27,
                getPackageName().length() + 267).intern();
        if (category == null) {
            int counter2 = stateCounterAlt + 9;
            stateCounter = counter2 % 128;
            category = "";
        }
        requestBuilder.category = category;
        String action = decryptString((char) (getResources().getString(R.string.TICKER_GLS_C).substring(1, 4).length() + 54714),
                getResources().getString(R.string.exit_application).substring(5, 6).length() + 7,
                getResources().getString(R.string.TICKER_LS_FRRR).substring(1, 4).length() + 289).intern();
        requestBuilder.action = action == null ? "" : action;
        String label = decryptString((char) (getResources().getString(R.string.social_inappropriate_media).substring(8, 12).codePointAt(3) + 7754),
                getPackageName().length() - 2,
                getResources().getString(R.string.payment_error_charging_restriction).substring(22, 24).length() + 30).intern();
        if (label == null) {
            int counter2 = stateCounterAlt + 83;
            stateCounter = counter2 % 128;
            label = "";
        }
        requestBuilder.label = label;
        // The builder's value field goes into the event unchanged, with the trailing byte 0.
        CallEventTracker.trackEvent(new CodeRequest(requestBuilder.category, requestBuilder.action, requestBuilder.label, requestBuilder.value, (byte) 0));
        String formattedPhoneNumber = getFormattedPhoneNumber();
        // Full number is countryName followed by the cleaned input; for instance "+49" and
        // "15112345678" give "+4915112345678" before the replace below removes its target
        // substring.
        String fullNumber = new StringBuilder().append(countryName).append(formattedPhoneNumber).toString();
        String jid = getResources().getString(R.string.otp_service_prod_jid);
        String phoneNumber = fullNumber.replace(decryptString((char) (jid.substring(0, 47).codePointAt(19) + 29686),
                getApplicationInfo().targetSdkVersion - 27,
                getResources().getString(R.string.TICKER_LS_DOC).substring(1, 4).length() + 125).intern(), "");
        // An empty cleaned input skips everything below and reaches the warning at the end of the
        // method.
        if (!TextUtils.isEmpty(formattedPhoneNumber)) {
            int counter2 = stateCounter + 19;
            stateCounterAlt = counter2 % 128;
            if (counter2 % 2 == 0) {
                boolean empty = TextUtils.isEmpty(phoneNumber);
                int nullLength = ((Object[]) null).length;
                if (empty) {
                    // Cancelling the timer first keeps it from firing after the contact link is
                    // already shown with the error.
                    this.compositeDisposable.clear();
                    ViewUtils2.setVisible(true, this.troubleText);
                    DialogHelper.showWarningDialog(this, R.string.warning, R.string.phone_is_not_valid);
                    return;
                }
            } else if (TextUtils.isEmpty(phoneNumber)) {
                this.compositeDisposable.clear();
                ViewUtils2.setVisible(true, this.troubleText);
                DialogHelper.showWarningDialog(this, R.string.warning, R.string.phone_is_not_valid);
                return;
            }
            // Checked only after the number passes, so an invalid number gets the validation
            // warning rather than the connection dialog.
            if (ConnectivityChecker2.isDisconnected(getApplicationContext())) {
                this.compositeDisposable.clear();
                ViewUtils2.setVisible(true, this.troubleText);
                ServiceUtils.showNoConnectionDialog(this);
                return;
            }
            AlertMenuBuilder confirmDialog = new AlertMenuBuilder(this);
            confirmDialog.title = confirmDialog.context.getString(R.string.numberConfirmation);
            // Dialog body is a decoded prefix, the number, a newline and the "is this correct"
            // text.
            String message = new StringBuilder()
                    .append(decryptString((char) (getApplicationInfo().targetSdkVersion + 29773),
                            getResources().getString(R.string.TICKER_LS_B).substring(1, 4).length() - 2,
                            getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).codePointAt(0) + 79).intern())
                    .append(phoneNumber).append('\n').append(getString(R.string.phoneNumberIsCorrect)).toString();
            confirmDialog.message = message;
            confirmDialog.cancelable = true;
            // Yes passes the cleaned full number to RegisterConfirmNumberClickListener; Edit hands
            // control back through RegisterEditNumberClickListener.
            RegisterConfirmNumberClickListener onConfirm = new RegisterConfirmNumberClickListener(this, phoneNumber);
            confirmDialog.positiveText = confirmDialog.context.getString(R.string.registerYesText);
            confirmDialog.positiveListener = onConfirm;
            RegisterEditNumberClickListener onEdit = new RegisterEditNumberClickListener(this);
            confirmDialog.negativeText = confirmDialog.context.getString(R.string.registerEditText);
            confirmDialog.negativeListener = onEdit;
            confirmDialog.show();
            int counter3 = stateCounterAlt + 125;
            stateCounter = counter3 % 128;
            return;
        }
        // Reached when the cleaned input is empty: cancel the timer, show the contact link and
        // warn that the number is not valid.
        this.compositeDisposable.clear();
        ViewUtils2.setVisible(true, this.troubleText);
        DialogHelper.showWarningDialog(this, R.string.warning, R.string.phone_is_not_valid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        int counter = stateCounter + 115;
        stateCounterAlt = counter % 128;
        super.onActivityResult(requestCode, resultCode, intent);
        if (counter % 2 == 0) {
            ((RegisterationPhoneNumberActivity) null).superHashCode();
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 666: {
                // Picker result (666): the returned code is looked up in country_codes_array and
                // that index selects name and code together.
                String selectedCode = intent.getStringExtra(decryptString((char) (getResources().getString(R.string.TICKER_GLS_P).substring(1, 4).codePointAt(2) - 115),
                        getResources().getString(R.string.draw_line).substring(0, 9).codePointAt(8) - 79,
                        getResources().getString(R.string.new_group_call_participant_count).substring(0, 7).codePointAt(6) + 14).intern());
                selectCountryAt(ServiceUtils.indexOf(getResources().getStringArray(R.array.country_codes_array), selectedCode));
                break;
            }
            case 667: {
                intent.getStringExtra(decryptString((char) (getPackageName().length() + 50318), getPackageName().length() - 10,
                        getResources().getString(R.string.GLS_L).substring(1, 4).codePointAt(2) + 185).intern());
                intent.getStringExtra(decryptString((char) (getApplicationInfo().targetSdkVersion + 32198),
                        getResources().getString(R.string.GLS_E).substring(1, 4).codePointAt(1) - 33,
                        getPackageName().length() + 290).intern());
                int counter2 = stateCounterAlt + 61;
                stateCounter = counter2 % 128;
                return;
            }
            // Contact-us returned (668): the link is hidden again and a fresh 30-second timer
            // starts, replacing the one onContactUsClicked cleared.
            case 668:
                ViewUtils2.setVisible(false, this.troubleText);
                startTimeout();
                break;
            default:
                break;
        }
    }

    /**
     * Starts SMS validation and finishes this screen. An empty number throws
     * IllegalArgumentException before any intent is built. The country code falls back to one
     * derived from the number when countryCode is empty.
     */
    private void openSmsValidation(String phoneNumber, boolean ivrSmsEnabled, boolean virtualNumber) {
        int counter = stateCounterAlt + 19;
        stateCounter = counter % 128;
        boolean empty;
        if (counter % 2 != 0) {
            empty = TextUtils.isEmpty(phoneNumber);
            int nullLength = ((Object[]) null).length;
        } else {
            empty = TextUtils.isEmpty(phoneNumber);
        }
        if (empty) {
            throw new IllegalArgumentException(decryptString((char) (getPackageName().length() - 16),
                    getPackageName().codePointAt(14) - 75,
                    getResources().getString(R.string.TICKER_GLS_T).substring(2, 4).length() + 307).intern());
        }
        String code;
        if (TextUtils.isEmpty(countryCode)) {
            code = new StringBuilder().append(NumberUtils.getCountryCode(phoneNumber)).toString();
        } else {
            code = countryCode;
        }
        // Extras are the number, country code, IVR flag, a string stored in prefs (default ""),
        // the freshly formatted input and the virtual-number flag.
        ActivityIntentBuilder intentBuilder = RegistrationSMSValidationActivity_.intent((Context) this);
        String numberKey = RegistrationSMSValidationActivity_.IntentBuilder_.decryptString('\0', 12, 0).intern();
        intentBuilder.intent.putExtra(numberKey, phoneNumber);
        String codeKey = RegistrationSMSValidationActivity_.IntentBuilder_.decryptString('\0', 18, 12).intern();
        intentBuilder.intent.putExtra(codeKey, code);
        String ivrKey = RegistrationSMSValidationActivity_.IntentBuilder_.decryptString('\u7ec9', 21, 73).intern();
        intentBuilder.intent.putExtra(ivrKey, ivrSmsEnabled);
        String storedValue = prefs.getString(decryptString((char) (getResources().getString(R.string.new_group_call).substring(7, 10).codePointAt(1) - 112),
                getResources().getString(R.string.new_group_call_participant_count).substring(0, 7).codePointAt(2) - 18,
                getResources().getString(R.string.otp_service_prod_jid).substring(0, 47).length() + 292).intern(), "");
        String storedKey = RegistrationSMSValidationActivity_.IntentBuilder_.decryptString('\u7034', 25, 30).intern();
        intentBuilder.intent.putExtra(storedKey, storedValue);
        // Reads the input field again at this point rather than pendingNumber, so it reflects
        // whatever the field holds now.
        String formattedPhoneNumber = getFormattedPhoneNumber();
        String formattedKey = RegistrationSMSValidationActivity_.IntentBuilder_.decryptString('\0', 18, 55).intern();
        intentBuilder.intent.putExtra(formattedKey, formattedPhoneNumber);
        String virtualKey = RegistrationSMSValidationActivity_.IntentBuilder_.decryptString('\u30b3', 23, 94).intern();
        intentBuilder.intent.putExtra(virtualKey, virtualNumber);
        RegistrationSMSValidationActivity_.IntentBuilder_ smsIntentBuilder = (RegistrationSMSValidationActivity_.IntentBuilder_) intentBuilder;
        // A negative request code makes the start behave like startActivity, so no result comes
        // back here.
        smsIntentBuilder.startForResult(-1);
        new PostActivityStarter(smsIntentBuilder.context);
        finish();
        int counter2 = stateCounterAlt + 35;
        stateCounter = counter2 % 128;
    }

    /**
     * Removes separators from the typed text with PhoneNumberUtils.stripSeparators, which keeps
     * digits and dialable symbols; "0151 123-45" becomes "015112345". With no country the result
     * is returned as is. When the country name, with one substring removed, matches a particular
     * value, the result also goes through PhoneNumberNormalizer.
     */
    private String getFormattedPhoneNumber() {
        int counter = stateCounter + 39;
        stateCounterAlt = counter % 128;
        String stripSeparators;
        if (counter % 2 != 0) {
            stripSeparators = PhoneNumberUtils.stripSeparators(phoneNumberInput.getText().toString());
            if (this.countryName == null) {
                int counter2 = stateCounterAlt + 19;
                stateCounter = counter2 % 128;
                return stripSeparators;
            }
        } else {
            stripSeparators = PhoneNumberUtils.stripSeparators(phoneNumberInput.getText().toString());
            String name = this.countryName;
            int zero = 83 / 0;
            if (name == null) {
                int counter2 = stateCounterAlt + 19;
                stateCounter = counter2 % 128;
                return stripSeparators;
            }
        }
        boolean equals = decryptString((char) (getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).length() + 13925),
                getPackageName().codePointAt(5) - 115,
                getResources().getString(R.string.mobile_payment_agreement).substring(0, 4).codePointAt(1) + 12).intern()
                .equals(this.countryName.replace(decryptString((char) (getResources().getString(R.string.group).substring(0, 5).length() + 29796),
                        getResources().getString(R.string.image_editor_image_item).substring(0, 23).codePointAt(6) - 100,
                        getPackageName().length() + 112).intern(), ""));
        if (equals) {
            stripSeparators = PhoneNumberNormalizer.getInstance().normalize(stripSeparators);
        }
        int counter2 = stateCounterAlt + 19;
        stateCounter = counter2 % 128;
        return stripSeparators;
    }

    /**
     * Forwarding lets the PermissionManager deliver the result to the callback registered in
     * initialize.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int counter = stateCounter + 73;
        stateCounterAlt = counter % 128;
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int counter2 = stateCounter + 45;
        stateCounterAlt = counter2 % 128;
    }

    /**
     * Runs after the permission result. It first re-applies the SIM country, then reads the SIM
     * line number. If the line number exists, its dial prefix is removed to fill the input;
     * otherwise only the country is selected. Last, if auto-registration is enabled, it disables
     * the inputs and sends an auth code with no number or token.
     */
    static void applySimCountry(RegisterationPhoneNumberActivity activity) {
        int counter = stateCounterAlt + 15;
        stateCounter = counter % 128;
        activity.countryCode = getSimCountryIso2(activity.getApplicationContext()).or(decryptString('\u969c', 2, 126).intern());
        int index = ServiceUtils.indexOf(activity.getResources().getStringArray(R.array.country_codes_array), activity.countryCode);
        activity.countryName = activity.getResources().getStringArray(R.array.country_phone_array)[index];
        activity.countryCode = activity.getResources().getStringArray(R.array.country_codes_array)[index];
        activity.countryCodeText.setText(activity.countryName);
        int selectedIndex = ServiceUtils.indexOf(activity.getResources().getStringArray(R.array.country_codes_array), activity.countryCode);
        // A code that is found selects that country; a code that is not found selects the fallback
        // code instead.
        if (selectedIndex != -1) {
            String lineNumber = SimNumberUtils.getLineNumber(activity.activityContext);
            // Only a non-empty line number can fill the input; otherwise the lookup is logged and
            // the country selected alone.
            if (lineNumber != null && lineNumber.length() > 0) {
                int countryIndex = ServiceUtils.indexOf(activity.getResources().getStringArray(R.array.country_codes_array), activity.countryCode);
                activity.selectCountryAt(countryIndex);
                // Dial code is the country's array entry with one substring removed.
                String dialCode = activity.getResources().getStringArray(R.array.country_phone_array)[countryIndex]
                        .replace(decryptString((char) (activity.getResources().getString(R.string.otp_service_prod_jid).substring(0, 47).length() + 29754),
                                activity.getApplicationInfo().targetSdkVersion - 27,
                                activity.getPackageName().codePointAt(0) + 29).intern(), "");
                // replaceFirst removes the first match of dialCode, then one more substring is
                // stripped from everything left, giving the number the user would type.
                String localNumber = lineNumber.replaceFirst(dialCode, "")
                        .replace(decryptString((char) (activity.getApplicationInfo().targetSdkVersion + 29773),
                                activity.getApplicationInfo().targetSdkVersion - 27,
                                activity.getResources().getString(R.string.LS_J).substring(1, 4).codePointAt(1) + 92).intern(), "");
                String shownNumber;
                // For one particular dial code, a local number starting with a given prefix loses
                // its first character before it is shown.
                if (dialCode.equalsIgnoreCase(decryptString((char) (activity.getResources().getString(R.string.GLS_G).substring(1, 4).length() + 13925),
                        activity.getResources().getString(R.string.TICKER_GLS_J).substring(1, 4).codePointAt(1) - 34,
                        activity.getResources().getString(R.string.com_mixpanel_android_notification_image).substring(0, 5).length() + 124).intern())
                        && localNumber.startsWith(decryptString((char) (activity.getResources().getString(R.string.image_editor_text_item).substring(0, 22).length() - 22),
                        activity.getApplicationInfo().targetSdkVersion - 27,
                        activity.getPackageName().codePointAt(6) + 17).intern())) {
                    int counter2 = stateCounter + 123;
                    stateCounterAlt = counter2 % 128;
                    shownNumber = localNumber.substring(1);
                } else {
                    shownNumber = localNumber;
                }
                activity.phoneNumberInput.setText(shownNumber);
                String tag = decryptString((char) (activity.getApplicationInfo().targetSdkVersion + 56346),
                        activity.getResources().getString(R.string.GLS_V).substring(1, 4).length() + 29,
                        activity.getApplicationInfo().targetSdkVersion - 28).intern();
                String message = new StringBuilder()
                        .append(decryptString((char) (activity.getResources().getString(R.string.LS_RMM_N).substring(0, 4).codePointAt(0) - 37),
                                activity.getResources().getString(R.string.GLS_B).substring(1, 4).length() + 29,
                                activity.getPackageName().length() + 116).intern()).append(lineNumber)
                        .append(decryptString((char) (activity.getResources().getString(R.string.launch).substring(1, 2).length() - 1),
                                activity.getApplicationInfo().targetSdkVersion - 7,
                                activity.getResources().getString(R.string.LS_ML).substring(0, 4).length() + 160).intern())
                        .append(shownNumber)
                        .append(decryptString((char) (activity.getResources().getString(R.string.TICKER_GLS_G).substring(1, 4).codePointAt(2) - 115),
                                activity.getPackageName().length() - 6,
                                activity.getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).length() + 182).intern())
                        .append(dialCode)
                        .append(decryptString((char) (activity.getPackageName().codePointAt(5) - 117),
                                activity.getResources().getString(R.string.payment_error_charging_restriction_user).substring(22, 24).length() + 10,
                                activity.getApplicationInfo().targetSdkVersion + 167).intern())
                        .append(localNumber)
                        .append(decryptString((char) (activity.getApplicationInfo().targetSdkVersion - 28),
                                activity.getResources().getString(R.string.GLS_J).substring(1, 4).codePointAt(1) - 21,
                                activity.getResources().getString(R.string.image_editor_image_item).substring(0, 23).length() + 184).intern())
                        .append(activity.getResources().getStringArray(R.array.country_phone_array)[countryIndex]).toString();
                // INFO log combining the raw line number, the shown number, the dial code, the
                // local part and the country entry, for tracing how the field was filled.
                AppLogger.Writer.log(0, BIPLogSeverity.INFO, tag, message, null);
            } else {
                String tag = decryptString((char) (activity.getResources().getString(R.string.exit_application).substring(5, 6).length() + 56373),
                        activity.getPackageName().length() + 16,
                        activity.getResources().getString(R.string.TICKER_GLS_J).substring(1, 4).codePointAt(1) - 36).intern();
                String message = decryptString((char) (activity.getApplicationInfo().targetSdkVersion - 28),
                        activity.getResources().getString(R.string.downloading_new_version).substring(12, 13).codePointAt(0) - 78,
                        activity.getApplicationInfo().targetSdkVersion + 104).intern();
                AppLogger.Writer.log(0, BIPLogSeverity.INFO, tag, message, null);
                activity.selectCountryAt(selectedIndex);
            }
        } else {
            activity.selectCountryAt(ServiceUtils.indexOf(activity.getResources().getStringArray(R.array.country_codes_array),
                    decryptString('\u969c', 2, 126).intern()));
        }
        boolean debug = FeatureFlags.DEBUG;
        // When auto-registration is disabled the user enters the number manually; this is logged
        // and nothing else is sent.
        if (!activity.registrationPresenter.isAutoRegistrationEnabled()) {
            int counter2 = stateCounterAlt + 53;
            stateCounter = counter2 % 128;
            String tag = decryptString((char) (activity.getApplicationInfo().targetSdkVersion + 56346),
                    activity.getPackageName().codePointAt(14) - 73,
                    activity.getResources().getString(R.string.GLS_S).substring(1, 4).codePointAt(2) - 115).intern();
            String message = decryptString((char) (activity.getPackageName().codePointAt(8) + 33713),
                    activity.getPackageName().length() + 14,
                    activity.getApplicationInfo().targetSdkVersion + 194).intern();
            AppLogger.Writer.log(0, BIPLogSeverity.INFO, tag, message, null);
            return;
        }
        // Inputs stay disabled until the auto-registration answer or failure handling turns them
        // back on.
        activity.phoneNumberInput.setEnabled(false);
        activity.countryCodeText.setEnabled(false);
        // Auto-registration request: true with no number and no token, so the presenter must
        // obtain the number itself.
        Observable request = activity.registrationPresenter.sendAuthCode(true, null, null);
        AutoRegistrationAnswerAnnouncer onNext = AutoRegistrationAnswerAnnouncer.INSTANCE;
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        // Each answer is first announced on the EventBus; errors and completion pass through
        // unchanged.
        Observable logged = new ObservableDoOnEach(request, onNext, emptyConsumer, emptyAction, emptyAction);
        // SchedulerComposer applies the background schedulers; the null check mirrors
        // Observable.compose.
        Observable composed = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(
                new SchedulerComposer(BackgroundSchedulers.get()), "composer is null")).apply(logged));
        AutoRegistrationErrorLogger onError = new AutoRegistrationErrorLogger(activity);
        Consumer emptyConsumer2 = Functions.emptyConsumer();
        Action emptyAction2 = Functions.EMPTY_ACTION;
        // Errors are logged before the failure consumer sees them. The chain is bound to the
        // activity lifecycle and kept in getDisposables, separate from the timer container.
        Disposable disposable = activity.bindToLifecycle(new ObservableDoOnEach(composed, emptyConsumer2, onError, emptyAction2, emptyAction2))
                .subscribe(new AutoRegistrationAnswerConsumer(activity), new AutoRegistrationFailureConsumer(activity), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        activity.getDisposables().add(disposable);
    }

    /**
     * Common end of the welcome animation: record it as shown, open the terms screen (which
     * finishes this activity) and remove the audio tag added when the animation started.
     */
    static void onWelcomeFinished(RegisterationPhoneNumberActivity activity) {
        int counter = stateCounter + 23;
        stateCounterAlt = counter % 128;
        activity.markWelcomeShown();
        activity.openTermsOfService();
        if (activity.welcomeAnimationView != null) {
            int counter2 = stateCounterAlt + 47;
            stateCounter = counter2 % 128;
            AudioDeviceHelper.withAudioManager(activity.getApplicationContext(), WelcomeAnimationTagRemover.INSTANCE);
            if (counter2 % 2 != 0) {
                int nullLength = ((Object[]) null).length;
            }
        }
    }

    /**
     * Static entry for the Next button's listener; the whole check-and-confirm flow runs in
     * submitPhoneNumber.
     */
    public static void onContinueClicked(RegisterationPhoneNumberActivity activity) {
        int counter = stateCounterAlt + 33;
        stateCounter = counter % 128;
        activity.submitPhoneNumber();
        int counter2 = stateCounter + 35;
        stateCounterAlt = counter2 % 128;
    }

    /**
     * Static entry for the country label's listener.
     */
    public static void onCountryPickerRequested(RegisterationPhoneNumberActivity activity) {
        int counter = stateCounter + 59;
        stateCounterAlt = counter % 128;
        activity.openCountryPicker();
        if (counter % 2 == 0) {
            ((RegisterationPhoneNumberActivity) null).superHashCode();
        }
    }

    /**
     * Logs the event, then opens BuyVirtualNumberActivity for request code 667.
     */
    public static void onBuyVirtualNumberRequested(RegisterationPhoneNumberActivity activity) {
        String packageName = activity.getPackageName();
        AudioDeviceHelper.logEventWithSource(decryptString((char) (packageName.codePointAt(4) + 31085),
                activity.getResources().getString(R.string.GLS_J).substring(1, 4).codePointAt(0) - 33,
                activity.getPackageName().length() + 404).intern(), null, activity);
        activity.startActivityForResult(new Intent(activity, BuyVirtualNumberActivity.class), 667);
        int counter = stateCounter + 95;
        stateCounterAlt = counter % 128;
    }

    /**
     * Cancels the pending timer before opening the contact screen with the registration-problem
     * subject. Result code 668 restarts the timer in onActivityResult.
     */
    public static void onContactUsClicked(RegisterationPhoneNumberActivity activity) {
        int counter = stateCounterAlt + 29;
        stateCounter = counter % 128;
        Intent intent;
        int requestCode;
        if (counter % 2 != 0) {
            activity.compositeDisposable.clear();
            intent = NumberForContactUsActivity.newIntent(activity.activityContext, activity.getString(R.string.registration_problem));
            requestCode = 668;
        } else {
            activity.compositeDisposable.clear();
            intent = NumberForContactUsActivity.newIntent(activity.activityContext, activity.getString(R.string.registration_problem));
            requestCode = 668;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Makes the contact link visible; both branches call ViewUtils2.setVisible with that one view.
     */
    public static void showTroubleText(RegisterationPhoneNumberActivity activity) {
        int counter = stateCounterAlt + 115;
        stateCounter = counter % 128;
        if (counter % 2 == 0) {
            ViewUtils2.setVisible(true, activity.troubleText);
        } else {
            View[] views = new View[1];
            views[0] = activity.troubleText;
            ViewUtils2.setVisible(true, views);
        }
        int counter2 = stateCounterAlt + 39;
        stateCounter = counter2 % 128;
        if (counter2 % 2 != 0) {
            ((RegisterationPhoneNumberActivity) null).superHashCode();
        }
    }

    /**
     * Adds a tag string to the given analytics event.
     */
    public static void addWelcomeAnimationTag(AnalyticsEvent event) {
        int counter = stateCounterAlt + 3;
        stateCounter = counter % 128;
        int length;
        int offset;
        if (counter % 2 == 0) {
            length = 17;
            offset = 403;
        } else {
            length = 32;
            offset = 15253;
        }
        event.addTag(decryptString('\0', length, offset).intern());
        int counter2 = stateCounterAlt + 7;
        stateCounter = counter2 % 128;
        if (counter2 % 2 != 0) {
            int nullLength = ((Object[]) null).length;
        }
    }

    /**
     * Turns the animated fraction into elapsed whole seconds, fraction × duration truncated. The
     * welcome sound plays when that value is 1 or 21. Example: duration 25 000 ms at fraction 0.05
     * gives 1 250 ms, which is 1 second, so the sound plays.
     */
    public static void playAnimationSound(RegisterationPhoneNumberActivity activity, ValueAnimator animator) {
        int counter = stateCounterAlt + 43;
        stateCounter = counter % 128;
        Object animatedValue = animator.getAnimatedValue();
        // Only Float values carry a fraction; any other animated value is ignored.
        boolean isFloat = animatedValue instanceof Float;
        if (counter % 2 != 0) {
            ((RegisterationPhoneNumberActivity) null).superHashCode();
        }
        if (isFloat) {
            int counter2 = stateCounterAlt + 19;
            stateCounter = counter2 % 128;
            Number number = (Float) animatedValue;
            long duration = animator.getDuration();
            long toSeconds = TimeUnit.MILLISECONDS.toSeconds((long) (duration * number.floatValue()));
            if (toSeconds == 1L || toSeconds == 21L) {
                SoundUtils.play(activity.activityContext, SoundUtils.PlaySoundType.WELCOME);
            }
        }
        int counter3 = stateCounterAlt + 43;
        stateCounter = counter3 % 128;
    }

    /**
     * Reads the animation view from the tag set in initialize; cancelling it fires
     * onAnimationCancel, which continues the welcome flow.
     */
    public static void skipWelcomeAnimation(View view) {
        int counter = stateCounter + 91;
        stateCounterAlt = counter % 128;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) view.getTag();
        lottieAnimationView.cancelAnimation();
        int counter2 = stateCounterAlt + 73;
        stateCounter = counter2 % 128;
        if (counter2 % 2 != 0) {
            int nullLength = ((Object[]) null).length;
        }
    }

    /**
     * Removes one tag string from the given analytics event.
     */
    public static void removeWelcomeAnimationTag(AnalyticsEvent event) {
        int counter = stateCounter + 11;
        stateCounterAlt = counter % 128;
        event.removeTag(decryptString('\0', 17, 403).intern());
        int counter2 = stateCounter + 101;
        stateCounterAlt = counter2 % 128;
    }

    /**
     * Sets the skip button's bottom margin from the animation layout's aspect ratio, height over
     * width. Ratios under 1.6 give a margin of 0 or 1 px. Otherwise the margin is heightPixels ×
     * max(0.01, (ratio − 1) × 0.05 + 0.01).
     */
    public static void adjustButtonMargin(RegisterationPhoneNumberActivity activity, View view) {
        int counter = stateCounter + 41;
        stateCounterAlt = counter % 128;
        if (counter % 2 == 0) {
            int height = activity.welcomeAnimationLayout.getHeight();
            int nullLength = ((Object[]) null).length;
            // Zero height means layout has not happened yet, so the ratio cannot be computed.
            if (height <= 0) {
                return;
            }
        } else if (activity.welcomeAnimationLayout.getHeight() <= 0) {
            return;
        }
        DisplayMetrics metrics = ViewUtils2.getDisplayMetrics(activity);
        float ratio = activity.welcomeAnimationLayout.getHeight() / (metrics.widthPixels * 1.0F);
        // The cast requires the button's parent to be a RelativeLayout.
        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (ratio < 1.6F) {
            int counter2 = stateCounter + 87;
            stateCounterAlt = counter2 % 128;
            if (counter2 % 2 != 0) {
                layoutParams.bottomMargin = 0;
            } else {
                layoutParams.bottomMargin = 1;
            }
        } else {
            // Example: layout height 2 000 and width 1 000 give ratio 2.0, so 1.0 × 0.05 + 0.01 =
            // 0.06; on a 2 200 px tall screen the margin is 132 px.
            float max = Math.max(0.01F, (ratio - 1.0F) * 0.049999997F + 0.01F);
            if (activity.welcomeAnimationLayout.getHeight() > 0) {
                int counter2 = stateCounterAlt + 39;
                stateCounter = counter2 % 128;
                layoutParams.bottomMargin = (int) (metrics.heightPixels * max);
            }
        }
        view.setLayoutParams(layoutParams);
        int counter3 = stateCounterAlt + 51;
        stateCounter = counter3 % 128;
    }

    /**
     * Posts a RegistrationScreenEvent on the default EventBus for each auto-registration answer.
     */
    public static void announceAutoRegistrationAnswer() {
        EventBus.getDefault().post(new RegistrationScreenEvent());
        int counter = stateCounter + 119;
        stateCounterAlt = counter % 128;
    }

    /**
     * Turns the phone input back on after the auto-registration request has finished.
     */
    public static void setInputsEnabled(RegisterationPhoneNumberActivity activity) {
        int counter = stateCounter + 55;
        stateCounterAlt = counter % 128;
        if (counter % 2 != 0) {
            activity.phoneNumberInput.setEnabled(true);
            activity.countryCodeText.setEnabled(true);
        } else {
            activity.phoneNumberInput.setEnabled(true);
            activity.countryCodeText.setEnabled(false);
        }
        int counter2 = stateCounter + 5;
        stateCounterAlt = counter2 % 128;
        if (counter2 % 2 == 0) {
            ((RegisterationPhoneNumberActivity) null).superHashCode();
        }
    }

    /**
     * With no msisdn in the response, SMS validation opens with pendingNumber and the response's
     * IVR and virtual flags. With an msisdn and a password, MyProfileActivity opens with CLEAR_TOP
     * and this screen finishes. With an msisdn and no password, SMS validation opens too.
     */
    public static void onAuthCodeSent(RegisterationPhoneNumberActivity activity, SendAuthCodeResponseBean responseBean) {
        int counter = stateCounter + 33;
        stateCounterAlt = counter % 128;
        if (counter % 2 == 0) {
            activity.phoneNumberInput.setEnabled(false);
            activity.countryCodeText.setEnabled(true);
            ViewUtils2.setShown(false, activity.nextButton);
            if (responseBean.getMsisdn() == null) {
                activity.openSmsValidation(activity.pendingNumber, responseBean.getIvrSmsEnabled(), responseBean.isVirtualNumber());
                return;
            }
        } else {
            activity.phoneNumberInput.setEnabled(true);
            activity.countryCodeText.setEnabled(true);
            ViewUtils2.setShown(true, activity.nextButton);
            if (responseBean.getMsisdn() == null) {
                activity.openSmsValidation(activity.pendingNumber, responseBean.getIvrSmsEnabled(), responseBean.isVirtualNumber());
                return;
            }
        }
        int counter2 = stateCounterAlt + 25;
        stateCounter = counter2 % 128;
        if (responseBean.getPassword() != null) {
            Intent intent = new Intent(activity, MyProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
            int counter3 = stateCounterAlt + 17;
            stateCounter = counter3 % 128;
            return;
        }
        activity.openSmsValidation(activity.pendingNumber, responseBean.getIvrSmsEnabled(), responseBean.isVirtualNumber());
    }

    /**
     * Logs the error at ERROR severity with its throwable attached; any screen changes are left to
     * showRegistrationError.
     */
    public static void logRegistrationError(RegisterationPhoneNumberActivity activity, Throwable th) {
        int counter = stateCounterAlt + 55;
        stateCounter = counter % 128;
        String tag = decryptString((char) (activity.getResources().getString(R.string.TICKER_GLS_A).substring(1, 4).length() + 56371),
                activity.getResources().getString(R.string.TICKER_GLS_S).substring(1, 4).codePointAt(0) - 17,
                (activity.getResources().getInteger(R.integer.viewfinder_border_width) & ~3) - 4).intern();
        String message = decryptString((char) (activity.getApplicationInfo().targetSdkVersion - 28),
                activity.getApplicationInfo().targetSdkVersion - 13,
                activity.getApplicationInfo().targetSdkVersion + 360).intern();
        AppLogger.Writer.log(0, BIPLogSeverity.ERROR, tag, message, th);
        int counter2 = stateCounter + 101;
        stateCounterAlt = counter2 % 128;
    }

    /**
     * Records the confirmed number, derives a dial code from countryName (null when none is set)
     * and stores the formatted input in PreferenceStore. It then sends one auth-code request
     * through AuthCodeRequestFunction. Success goes to AuthCodeSentConsumer, errors to
     * AuthCodeErrorConsumer.
     */
    public static void startRegistration(RegisterationPhoneNumberActivity activity, String number) {
        activity.pendingNumber = number;
        String dialCode;
        if (activity.countryName != null) {
            int counter = stateCounterAlt + 43;
            stateCounter = counter % 128;
            dialCode = activity.countryName.replace(decryptString((char) (activity.getResources().getString(R.string.TICKER_LS_G).substring(1, 4).length() + 29798),
                    activity.getResources().getString(R.string.chat_item_audio_time_default).substring(0, 5).codePointAt(2) - 57,
                    activity.getResources().getString(R.string.TICKER_GLS_G).substring(1, 4).length() + 125).intern(), "");
        } else {
            dialCode = null;
        }
        PreferenceStore.putString(decryptString((char) (activity.getResources().getString(R.string.otp_service_prod_jid).substring(0, 47).codePointAt(25) + 37997),
                activity.getApplicationInfo().targetSdkVersion - 16,
                activity.getResources().getString(R.string.max_participant_in_room_error).substring(9, 10).length() + 356).intern(),
                activity.getFormattedPhoneNumber());
        boolean debug = FeatureFlags.DEBUG;
        // A single RegistrationTrigger is mapped to one request stream; concatMapEager with
        // Integer.MAX_VALUE concurrency and the default buffer size adds no buffering for one
        // element.
        Observable source = Observable.just(new RegistrationTrigger()).concatMapEager(new AuthCodeRequestFunction(activity, dialCode), Integer.MAX_VALUE, Observable.bufferSize());
        AuthCodeAnswerAnnouncer onNext = AuthCodeAnswerAnnouncer.INSTANCE;
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        Observable logged = new ObservableDoOnEach(source, onNext, emptyConsumer, emptyAction, emptyAction);
        // Bound to the activity lifecycle and kept in getDisposables, so the request is not
        // cancelled by the timer's clear().
        Disposable disposable = activity.bindToLifecycle(Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(
                new SchedulerComposer(BackgroundSchedulers.get()), "composer is null")).apply(logged)))
                .subscribe(new AuthCodeSentConsumer(activity), new AuthCodeErrorConsumer(activity), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        activity.getDisposables().add(disposable);
        int counter = stateCounter + 119;
        stateCounterAlt = counter % 128;
    }

    /**
     * Places the cursor after the last character when the field holds text; null or empty text
     * leaves the selection alone.
     */
    public static void moveCursorToEnd(RegisterationPhoneNumberActivity activity) {
        if (activity.phoneNumberInput.getText() != null) {
            int counter = stateCounter + 3;
            stateCounterAlt = counter % 128;
            int length = activity.phoneNumberInput.getText().toString().length();
            if (counter % 2 == 0) {
                int nullLength = ((Object[]) null).length;
            }
            if (length <= 0) {
                int counter2 = stateCounterAlt + 27;
                stateCounter = counter2 % 128;
                return;
            }
            int counter2 = stateCounterAlt + 87;
            stateCounter = counter2 % 128;
            EditText editText = activity.phoneNumberInput;
            editText.setSelection(editText.getText().toString().length());
            int counter3 = stateCounterAlt + 27;
            stateCounter = counter3 % 128;
            return;
        }
        int counter = stateCounterAlt + 27;
        stateCounter = counter % 128;
    }

    /**
     * Each path returns sendAuthCode(false, pendingNumber, token), so the request carries the
     * confirmed number and the given token whether or not auto-registration is enabled.
     */
    public static ObservableSource requestAuthCode(RegisterationPhoneNumberActivity activity, String token) {
        int counter = stateCounter + 45;
        stateCounterAlt = counter % 128;
        if (counter % 2 == 0) {
            boolean enabled = activity.registrationPresenter.isAutoRegistrationEnabled();
            int nullLength = ((Object[]) null).length;
            if (!enabled) {
                return activity.registrationPresenter.sendAuthCode(false, activity.pendingNumber, token);
            }
        } else if (!activity.registrationPresenter.isAutoRegistrationEnabled()) {
            return activity.registrationPresenter.sendAuthCode(false, activity.pendingNumber, token);
        }
        boolean debug = FeatureFlags.DEBUG;
        int counter2 = stateCounter + 121;
        stateCounterAlt = counter2 % 128;
        return activity.registrationPresenter.sendAuthCode(false, activity.pendingNumber, token);
    }

    /**
     * Posts a RegistrationScreenEvent on the default EventBus for each manual auth-code answer.
     */
    public static void announceAuthCodeAnswer() {
        EventBus.getDefault().post(new RegistrationScreenEvent());
        int counter = stateCounterAlt + 51;
        stateCounter = counter % 128;
    }

    /**
     * Shows the Next button again. It opens the profile screen only when the response has both an
     * msisdn and a password; any other response opens SMS validation. Inputs are re-enabled in
     * every case.
     */
    public static void onAuthCodeReceived(RegisterationPhoneNumberActivity activity, SendAuthCodeResponseBean responseBean) {
        ViewUtils2.setShown(true, activity.nextButton);
        if (responseBean.getMsisdn() != null) {
            int counter = stateCounter + 27;
            stateCounterAlt = counter % 128;
            if (responseBean.getPassword() != null) {
                Intent intent = new Intent(activity, MyProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                activity.phoneNumberInput.setEnabled(true);
                activity.countryCodeText.setEnabled(true);
                return;
            }
        }
        activity.openSmsValidation(activity.pendingNumber, responseBean.getIvrSmsEnabled(), responseBean.isVirtualNumber());
        int counter = stateCounter + 51;
        stateCounterAlt = counter % 128;
        activity.phoneNumberInput.setEnabled(true);
        activity.countryCodeText.setEnabled(true);
    }

    /**
     * Cancels the timer and shows the contact link and Next button so the user can retry. A long
     * Snackbar shows the formatter's message for the throwable, with the app-named "registration
     * failed" text as default; the layout must contain welcome_container.
     */
    public static void showRegistrationError(RegisterationPhoneNumberActivity activity, Throwable th) {
        int counter = stateCounterAlt + 25;
        stateCounter = counter % 128;
        activity.compositeDisposable.clear();
        ViewUtils2.setVisible(true, activity.troubleText);
        ViewUtils2.setShown(true, activity.nextButton);
        String message = ErrorMessageFormatter.getMessage(activity.getApplicationContext(), th,
                StringFormatter.format(R.string.registration_failed_Please_try_again_later, activity.getString(R.string.app_name)));
        Snackbar.make(activity.findViewById(R.id.welcome_container), message, Snackbar.LENGTH_LONG).show();
        int counter2 = stateCounter + 13;
        stateCounterAlt = counter2 % 128;
        if (counter2 % 2 == 0) {
            ((RegisterationPhoneNumberActivity) null).superHashCode();
        }
    }

    // Decodes an obfuscated string from the key table.
    private static String decryptString(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            int counter = stateCounterAlt + 43;
            stateCounter = counter % 128;
            // Each output character is the table character at offset + index, XORed with index ×
            // decryptionKey and with key, then truncated to 16 bits.
            chars[index] = (char) (int) (decryptionKeyChars[offset + index] ^ index * decryptionKey ^ key);
        }
        String str = new String(chars);
        int counter = stateCounter + 65;
        stateCounterAlt = counter % 128;
        return str;
    }

    /**
     * Static bridge for the editor action listener; returns the handled flag from isValidCode.
     */
    public static boolean isValidCodeFor(RegisterationPhoneNumberActivity activity, int actionId) {
        int counter = stateCounter + 77;
        stateCounterAlt = counter % 128;
        boolean even = counter % 2 == 0;
        boolean isValidCodeFor = activity.isValidCode(actionId);
        if (even) {
            int nullLength = ((Object[]) null).length;
        }
        return isValidCodeFor;
    }

    /**
     * Static entry that opens the country picker again with the current countryCode.
     */
    public static void reopenCountryPicker(RegisterationPhoneNumberActivity activity) {
        int counter = stateCounterAlt + 47;
        stateCounter = counter % 128;
        activity.openCountryPicker();
        int counter2 = stateCounterAlt + 83;
        stateCounter = counter2 % 128;
        if (counter2 % 2 != 0) {
            int nullLength = ((Object[]) null).length;
        }
    }

    /**
     * Fills the table and key that decryptString reads; the static block calls it before any
     * string is decoded.
     */
    static void initDecryptionKeys() {
        decryptionKeyChars = new char[]{};
        decryptionKey = -1765484079187702221L;
    }

    /**
     * Reports no running animation to the base class, whatever the welcome animation's state.
     */
    @Override
    public final boolean isAnimationRunning() {
        int counter = stateCounter + 31;
        stateCounterAlt = counter % 128;
        int counter2 = stateCounter + 35;
        stateCounterAlt = counter2 % 128;
        return false;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
