/*
 * Runs the screen that checks a phone number during registration. It shows a countdown while a
 * five-digit code is awaited, takes codes from an SMS broadcast receiver, an event-bus event or a
 * prefilled value, and sends them to the auth service with the jid and device id. Codes pushed
 * into codeSubject are filtered and throttled before ThrottledHandler gets them, and submitCode
 * uses the inFlight flag to refuse a new request while one is pending. For virtual numbers a
 * separate path triggers an IVR request, stores the masked caller number it returns and later
 * verifies through verifyIvr. A successful result saves the registration through
 * registrationPresenter and opens the profile screen, while a failure clears the pending timers,
 * enables troubleText again and shows a Snackbar. initialize has to run before any code is
 * submitted or the screen resumes, because it creates inFlight and prefs and registers the
 * receiver that later steps rely on.
 */
package com.sysabex.bip.ui.firststart;

import org.androidannotations.api.builder.PostActivityStarter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.google.android.material.snackbar.Snackbar;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.bip.ui.settings.NumberForContactUsActivity;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Imos.request.VerifyIvrRequest;
import com.sysabex.entities.Imos.response.SendAuthCodeResponseBean;
import com.sysabex.entities.Imos.response.TriggerIvrResponse;
import com.sysabex.bip.stickercaps.exception.ProxyAuthenticationException;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableThrottleFirstTimed;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.subjects.PublishSubject;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.functions.Action;
import o.ActivityComposer;
import common.AnalyticsEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.sysabex.bip.logger.AppLogger;
import o.ArrayMixer;
import o.AuthPresenter;
import o.BackClickListener2;
import o.CallEventTracker;
import o.CameraPermissions;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import o.ContactGroupLoader;
import o.ContactUsClick;
import o.ContactUsLinkBuilder;
import o.ContactsLoader;
import o.ContactsLoaderTask;
import o.DeviceInfo;
import io.reactivex.disposables.Disposable;
import o.DisposeStep;
import o.ErrorMessageFormatter;
import org.greenrobot.eventbus.EventBus;
import o.FailureStep;
import o.FilterPredicate;
import io.reactivex.functions.Function;
import o.HideKeyboardRunnable;
import o.ImosPresenter;
import javax.inject.Inject;
import o.IntentBuilderBase;
import o.IssueReporter;
import o.IvrTriggerFailure;
import o.IvrTriggerSuccess;
import com.sysabex.data.util.JidUtils;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import com.sysabex.biputil.permission.PermissionManager;
import o.PreferenceStore;
import o.PreferenceStore2;
import common.RegistrationPresenter;
import o.ResendTimeoutAction;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Scheduler;
import o.SchedulerComposer;
import io.reactivex.schedulers.Schedulers;
import o.SendCodeAction;
import io.reactivex.Single;
import o.SmsCodeEvent;
import o.SmsCodeMatcher;
import o.StringFormatter;
import org.greenrobot.eventbus.Subscribe;
import o.SubscribeStep;
import o.SuccessStep;
import o.ThemeColorResolver;
import o.ThrottledHandler;
import o.TouchListener;
import o.VerifyIvrFailure;
import o.VerifyIvrSuccess;
import o.VerifyStepOne;
import o.ViewUtils2;
import com.sysabex.biputil.KeyboardUtils;

import org.greenrobot.eventbus.ThreadMode;

public class RegistrationSMSValidationActivity extends BaseFragmentActivity {

    /**
     * Countdown length for an ordinary number: 90 seconds, set in the static block, so the
     * progress bar gets a maximum of 90 steps.
     */
    public static final long smsTimeoutMillis;
    /**
     * Registration identity, assigned in the constructor. initialize finishes the screen and
     * throws when it is empty, and every auth and IVR request sends it.
     */
    String jid;
    /**
     * initialize writes the trimmed device id into this presenter's model before any code is sent.
     */
    @Inject
    public AuthPresenter authPresenter;
    /**
     * Stores the verified registration. It is called by handleAuthResponse, onVerifySuccess and
     * onIvrSuccess.
     */
    @Inject
    public RegistrationPresenter registrationPresenter;
    View backButton;
    TextView titleView;
    /**
     * Masked caller number from the IVR trigger response, stored by onIvrTriggered. While it is
     * empty, publishCode, onEvent and resetUi push nothing into codeSubject. SmsCodeMatcher also
     * uses it to match and look up codes.
     */
    String maskedNumber;
    /**
     * Read again from prefs on each resetUi, with the current value as the default. When it is
     * non-empty, it decides whether wrongNumberView is shown.
     */
    private String storedValue;
    /**
     * Chooses the 15-minute timeout, the hint group and the virtual-number text in place of the
     * 90-second SMS flow. It also suppresses the wrong-number view.
     */
    boolean isVirtualNumber;
    /**
     * Assigned in initialize. resetUi and onResume read it, so they depend on initialize having
     * run first.
     */
    private SharedPreferences prefs;
    ProgressBar progressBar;
    private TextView troubleText;
    /**
     * Created in initialize. submitCode sets it, while navigateToProfile and onVerifyError clear
     * it, so at most one verification request is outstanding through submitCode.
     */
    private AtomicBoolean inFlight;
    TextView timerView;
    TextView digit0;
    TextView digit1;
    TextView digit2;
    TextView digit3;
    TextView digit4;
    View wrongNumberView;
    View resendGroup;
    TextView contentView;
    View hintGroup;
    /**
     * Set in the constructor. getFormattedNumber falls back to a stored preference when it is
     * empty, but the IVR and onVerifySuccess paths read the field directly.
     */
    String formattedNumber;
    /**
     * Empty by default. For a virtual number, initialize displays and submits a non-empty value at
     * once, without waiting for an SMS.
     */
    String prefilledCode;

    /**
     * Delay of 20 seconds used by startCountdown before ResendTimeoutAction runs.
     */
    private static final long retryTimeoutMillis;
    /**
     * IVR timeout of 15 minutes (900000 ms), which gives the progress bar a maximum of 900.
     */
    static long ivrTimeoutMillis;
    /**
     * Holds the resend timer and is cleared by every error handler and by openContactUs, so a
     * pending ResendTimeoutAction is cancelled there. It is separate from lifecycleDisposables,
     * which hold the network subscriptions.
     */
    CompositeDisposable disposables;

    /**
     * Remembered by startTimerWith so that onResume can restart the countdown in the same mode.
     */
    private boolean isIvrMode;
    /**
     * At most one timer is kept. startTimerWith cancels the old one before creating another, and
     * onDestroy cancels it and clears the reference.
     */
    private CountDownTimer countDownTimer;
    /**
     * Registered in initialize and unregistered in onDestroy, in both cases only when the
     * permission group is held, so the two calls stay paired.
     */
    private ValidationSmsReceiver smsReceiver;
    /**
     * Entry point for codes that should go through the filtered, five-second throttled pipeline
     * that initialize subscribes to. An empty string is pushed by resetUi when the countdown ends.
     */
    final PublishSubject<String> codeSubject;
    /**
     * Set true by initialize and markTimerActive, and false when resetUi ends the countdown.
     */
    boolean timerActive;

    /**
     * Shared static counters that many methods update with additions modulo 128, which keeps them
     * in 0..127. Some branches are chosen by their parity.
     */
    static int stateIndex = 1;
    static int tempStateB;

    /**
     * XOR key that decodeString multiplies by the character index, set together with decodeTable
     * in loadDecodeTables.
     */
    private static long decodeKey;

    /**
     * Packed character source that decodeString reads from offset to offset plus length. It holds
     * 719 characters once loadDecodeTables has run.
     */
    private static char[] decodeTable;


    public RegistrationSMSValidationActivity() {

        // The decoded value is interned, so equal strings share one instance. The static block has
        // already filled the table this reads from.
        jid = decodeString('\u6325', 12, 0).intern();
        // These decoded strings are interned but not stored in any field.
        decodeString('\0', 18, 12).intern();
        formattedNumber = decodeString('\u6f1f', 25, 30).intern();
        decodeString('\u2544', 18, 55).intern();
        decodeString('\u826b', 21, 73).intern();

        prefilledCode = "";
        // Created per instance, because onDestroy disposes it and a disposed CompositeDisposable
        // rejects further additions.
        disposables = new CompositeDisposable();

        isIvrMode = false;
        codeSubject = PublishSubject.create();

        final RegistrationSMSValidationActivity activity = this;
        // This receiver reports matched codes back to this activity. It keeps its own static
        // counters for decodeChars.
        smsReceiver = new ValidationSmsReceiver() {
            private static int counterA;
            private static int stateSlot = 1;
            private static char mask = '\u3f50';
            private static long seedL;
            private static int seedI;

            @Override
            public final void onCodeMatched(String str) {

                AppLogger.Writer.log(0, BIPLogSeverity.DEBUG, decodeChars('\0', new char[]{}, 124614025, new char[]{}, new char[]{}).intern(), decodeChars('\ud137', new char[]{}, 0, new char[]{}, new char[]{}).intern(), null);
                boolean resumed;
                // RESUMED is the highest Lifecycle.State, so compareTo >= 0 holds only in exactly
                // that state.
                if (activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                    stateSlot = counterA + 65;
                    stateSlot %= 128;
                    resumed = true;
                } else {
                    stateSlot = counterA + 71;
                    stateSlot %= 128;
                    resumed = false;
                }
                if (resumed) {
                    // The digits are displayed before submitting, so the user sees the code while
                    // the request runs. displayCode needs at least five characters.
                    displayCodeFor(activity, str);
                    submitCodeFor(activity, str);
                }
            }

            // Builds a string of arg1.length characters. It works on clones of arg4 and arg3 so
            // the caller's arrays stay unchanged, and after each ArrayMixer.mix call it combines
            // one input character with an element of the mixed copy, the static seeds and the
            // mask. The parity of stateSlot picks between the two formulas on each step.
            private static String decodeChars(char arg0, char[] arg1, int arg2, char[] arg3, char[] arg4) {
                counterA = stateSlot + 1;
                counterA %= 128;
                char[] cArr6 = (char[]) arg4.clone();
                char[] cArr7 = (char[]) arg3.clone();
                cArr6[0] = (char) (arg0 ^ cArr6[0]);
                cArr7[2] += (char) arg2;
                int length = arg1.length;
                char[] cArr8 = new char[length];
                int i9 = 0;
                while (i9 < length) {
                    stateSlot = counterA + 113;
                    stateSlot %= 128;
                    if (stateSlot % 2 == 0) {
                        ArrayMixer.mix(cArr6, cArr7, i9);
                        cArr8[i9] = (char) (int) (((arg1[i9] ^ cArr6[i9 / 4 * 4]) % seedL | seedI) * mask);
                        i9 += 87;
                        continue;
                    }
                    ArrayMixer.mix(cArr6, cArr7, i9);
                    cArr8[i9] = (char) (int) (arg1[i9] ^ cArr6[(i9 + 3) % 4] ^ seedL ^ seedI ^ mask);
                    i9++;
                }
                String str = new String(cArr8);
                stateSlot = counterA + 65;
                stateSlot %= 128;
                return str;
            }
        };
        timerActive = false;
    }

    /**
     * Static bridge the receiver uses to reach submitCode. Both branches submit the same code.
     */
    public static void submitCodeFor(RegistrationSMSValidationActivity activity, String code) {
        tempStateB = stateIndex + 49;
        tempStateB %= 128;
        if (tempStateB % 2 == 0) {
            activity.submitCode(code);
        } else {
            activity.submitCode(code);
            ((Object) null).hashCode();
        }
    }

    /**
     * Reached through access$2500. It marks the countdown as running and returns true.
     */
    static boolean markTimerActive(RegistrationSMSValidationActivity activity) {
        stateIndex = tempStateB + 97;
        stateIndex %= 128;
        activity.timerActive = true;
        stateIndex = tempStateB + 17;
        stateIndex %= 128;
        if (stateIndex % 2 != 0) {
            return true;
        }
        int unused = 37 / 0;
        return true;
    }

    /**
     * Static bridge the receiver uses to put a code into the five digit views.
     */
    public static void displayCodeFor(RegistrationSMSValidationActivity activity, String code) {
        stateIndex = tempStateB + 99;
        stateIndex %= 128;
        activity.displayCode(code);
        stateIndex = tempStateB + 87;
        stateIndex %= 128;
        if (stateIndex % 2 == 0) {
            int unused = ((Object[]) null).length;
        }
    }

    /**
     * j is the epoch-millisecond time the countdown began and z is the IVR mode. The remaining
     * time is the mode's timeout minus the time elapsed since j, so the countdown survives the
     * activity being recreated.
     */
    private void startTimerWith(long j, boolean z) {
        this.isIvrMode = z;
        long j2;
        if (isVirtualNumber) {
            // A virtual number uses the 15-minute timeout, and every other number uses 90 seconds.
            j2 = ivrTimeoutMillis;
        } else {
            j2 = smsTimeoutMillis;
            tempStateB = stateIndex + 103;
            tempStateB %= 128;
        }
        // The bar counts whole seconds. For example, 90000 ms gives a maximum of 90.
        this.progressBar.setMax((int) (j2 / 1000L));
        ViewUtils2.setVisible(isVirtualNumber, new View[]{this.hintGroup});
        ViewUtils2.setVisible(true, this.timerView, this.progressBar);
        ViewUtils2.setVisible(false, this.wrongNumberView, this.resendGroup);
        // Example: an SMS countdown begun 30000 ms ago leaves 90000 - 30000 = 60000 ms. A start
        // time in the future would give more than the full timeout.
        j2 -= System.currentTimeMillis() - j;
        // If the time has already run out, for example on resuming after more than 90 seconds, the
        // screen goes straight to its resend state and no timer starts.
        if (j2 <= 0L) {
            resetUi();
            return;
        }
        tempStateB = stateIndex + 119;
        tempStateB %= 128;
        if (tempStateB % 2 != 0) {
            ((Object) null).hashCode();
        }
        // The previous timer is cancelled first, so two timers never update the same views.
        if (this.countDownTimer != null) {
            stateIndex = tempStateB + 29;
            stateIndex %= 128;
            this.countDownTimer.cancel();
            if (stateIndex % 2 == 0) {
                ((Object) null).hashCode();
            }
        }
        // The new timer receives this activity and the remaining milliseconds, and starts at once.
        this.countDownTimer = new RegistrationSMSValidationActivity$5(this, j2).start();
    }

    /**
     * Puts the screen into its resend state when the countdown ends. It clears the digits, hides
     * the timer and progress bar, and shows the resend group.
     */
    public final void resetUi() {
        stateIndex = tempStateB + 71;
        stateIndex %= 128;
        // The current storedValue is the default, so a missing key keeps the previous value.
        this.storedValue = this.prefs.getString(decodeString((char) (getResources().getString(R.string.GLS_E).substring(1, 4).length() + 24003), getResources().getString(R.string.TICKER_GLS_E).substring(1, 4).length() + 12, getResources().getString(R.string.TICKER_LS_P).substring(1, 4).codePointAt(1) + 355).intern(), this.storedValue);
        // The inner check repeats the outer one. An empty string is pushed only after an IVR
        // trigger has supplied a masked number.
        if (!StringFormatter.isEmpty(this.maskedNumber)) {
            tempStateB = stateIndex + 3;
            tempStateB %= 128;
            if (!StringFormatter.isEmpty(this.maskedNumber)) {
                this.codeSubject.onNext("");
            }
        }
        this.timerActive = false;
        displayCode("");
        ViewUtils2.setVisible(false, this.timerView, this.progressBar);
        ViewUtils2.setVisible(true, new View[]{this.resendGroup});
        boolean empty = TextUtils.isEmpty(this.storedValue);
        boolean showWrongNumber;
        if (!empty) {
            stateIndex = tempStateB + 31;
            stateIndex %= 128;
            // The wrong-number view is shown only when storedValue is non-empty, differs ignoring
            // case from the decoded constant, and the number is not virtual.
            showWrongNumber = !this.storedValue.equalsIgnoreCase(decodeString((char) (getResources().getString(R.string.GLS_ML).substring(0, 10).codePointAt(1) - 49), getResources().getString(R.string.exit_application).substring(5, 6).length() + 4, getApplicationInfo().targetSdkVersion + 378).intern()) && !this.isVirtualNumber;
        } else {
            showWrongNumber = false;
        }
        ViewUtils2.setVisible(showWrongNumber, new View[]{this.wrongNumberView});
        tempStateB = stateIndex + 53;
        tempStateB %= 128;
        if (tempStateB % 2 == 0) {
            return;
        }
        int unused = ((Object[]) null).length;
    }

    /**
     * When z is true, this only hides the progress bar and timer. When z is false, the two later
     * steps decide which of them come back.
     */
    final void updateVisibility(boolean z) {
        if (z) {
            tempStateB = stateIndex + 123;
            tempStateB %= 128;
            ViewUtils2.setVisible(false, this.progressBar, this.timerView);
            return;
        }
        // The timer and bar are shown again only while the resend group is hidden, that is, while
        // a countdown is still meant to be running.
        if (this.resendGroup.getVisibility() == View.GONE) {
            tempStateB = stateIndex + 121;
            tempStateB %= 128;
            if (tempStateB % 2 != 0) {
                View[] views = new View[3];
                views[1] = this.progressBar;
                views[0] = this.timerView;
                ViewUtils2.setVisible(true, views);
            } else {
                ViewUtils2.setVisible(true, this.progressBar, this.timerView);
            }
        }
        // For a non-virtual number whose wrong-number view is hidden, the timer text is taken away
        // and only the progress bar stays.
        if (this.wrongNumberView.getVisibility() == View.GONE && !this.isVirtualNumber) {
            stateIndex = tempStateB + 37;
            stateIndex %= 128;
            if (stateIndex % 2 != 0) {
                this.timerView.setVisibility(View.GONE);
            } else {
                this.timerView.setVisibility(50);
            }
            this.progressBar.setVisibility(View.VISIBLE);
        }
        stateIndex = tempStateB + 17;
        stateIndex %= 128;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user whose stored flag (default true) is false goes to the main screen at
        // the top of a cleared task instead of this screen.
        if (JidUtils.isLoggedIn()) {
            tempStateB = stateIndex + 23;
            tempStateB %= 128;
            if (!PreferenceStore.getBoolean(decodeString((char) (getPackageName().codePointAt(9) + 37194), getPackageName().length() + 15, getResources().getString(R.string.new_group_call).substring(7, 10).codePointAt(1) + 299).intern(), true)) {
                Intent intent = new Intent();
                intent.setClass(this, BiPActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // The return after finish keeps the countdown from restarting on an activity that
                // is closing.
                finish();
                return;
            }
        }
        // If no start time is stored, the default is now, so the countdown restarts at its full
        // length.
        long startTime = this.prefs.getLong(decodeString((char) (getResources().getString(R.string.LS_ML).substring(0, 4).length() - 4), getApplicationInfo().targetSdkVersion - 5, getResources().getString(R.string.TICKER_GLS_T).substring(2, 4).codePointAt(1) + 327).intern(), System.currentTimeMillis());
        startTimerWith(startTime, this.isIvrMode);
        stateIndex = tempStateB + 91;
        stateIndex %= 128;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmsCodeEvent smsCodeEvent) {
        tempStateB = stateIndex + 83;
        tempStateB %= 128;
        boolean matched;
        if (tempStateB % 2 != 0) {
            // Both branches make the same SmsCodeMatcher.matches call.
            matched = SmsCodeMatcher.matches(this.maskedNumber, smsCodeEvent.value);
            ((Object) null).hashCode();
        } else {
            matched = SmsCodeMatcher.matches(this.maskedNumber, smsCodeEvent.value);
        }
        // The match result only decides whether SmsCodeMatcher.onMatched runs. The value is still
        // published below.
        if (matched) {
            SmsCodeMatcher.onMatched(this.currentActivity, smsCodeEvent.value);
            stateIndex = tempStateB + 79;
            stateIndex %= 128;
        }
        String str = smsCodeEvent.value;
        // Publishing depends only on a masked number being present, not on the match. The throttle
        // then limits how often ThrottledHandler sees codes.
        if (!StringFormatter.isEmpty(this.maskedNumber)) {
            this.codeSubject.onNext(str);
            tempStateB = stateIndex + 109;
            tempStateB %= 128;
        }
    }

    @Override
    public void onDestroy() {
        // Disposing first stops a pending resend timer from touching views after teardown.
        this.disposables.dispose();
        if (this.countDownTimer != null) {
            stateIndex = tempStateB + 17;
            stateIndex %= 128;
            this.countDownTimer.cancel();
            this.countDownTimer = null;
            stateIndex = tempStateB + 75;
            stateIndex %= 128;
        }
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so a destroyed activity receives
        // no more SmsCodeEvents.
        EventBus.getDefault().unregister(this);
        // The same permission check as in initialize guards this call, because unregisterReceiver
        // throws IllegalArgumentException for a receiver that was never registered.
        if (PermissionManager.hasPermissions(this, CameraPermissions.GROUP)) {
            unregisterReceiver(this.smsReceiver);
            stateIndex = tempStateB + 119;
            stateIndex %= 128;
        }
    }

    /**
     * Clears inFlight, logs which screen is starting, opens MyProfileActivity with new-task,
     * clear-top and single-top flags, and closes this screen.
     */
    private void navigateToProfile() {
        this.inFlight.set(false);
        String name = getClass().getName();
        String message = new StringBuilder().append(MyProfileActivity.class.getName()).append(decodeString((char) (getResources().getString(R.string.TICKER_GLS_J).substring(1, 4).length() + 57271), getResources().getString(R.string.FollowMeRequestReceiveDialogEndedTitleWithDuration).substring(1, 4).codePointAt(0) - 40, getApplicationInfo().targetSdkVersion + 467).intern()).toString();
        AppLogger.Writer.log(0, BIPLogSeverity.INFO, name, message, null);
        Intent intent = new Intent(this, MyProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
        stateIndex = tempStateB + 81;
        stateIndex %= 128;
    }

    @Override
    public void onBackPressed() {
        // Returns to the phone-number entry screen with the builder's extra flag and a boolean
        // extra under a decoded key. HeaderBackClick does the same without the boolean extra.
        IntentBuilderBase baseBuilder = RegisterationPhoneNumberActivity_.newBuilder((Context) this).withExtraFlag();
        String key = RegisterationPhoneNumberActivity_.IntentBuilder_.decodeByKey((short) 26, 362966043, (byte) -107, 1678715811, -43).intern();
        baseBuilder.intent.putExtra(key, true);
        RegisterationPhoneNumberActivity_.IntentBuilder_ a = (RegisterationPhoneNumberActivity_.IntentBuilder_) baseBuilder;
        // A negative request code means Android delivers no result back, so this acts like a plain
        // start.
        a.startForResult(-1);
        new PostActivityStarter(a.context);
        // Closing this screen after starting the entry screen stops Back from returning here.
        finish();
        tempStateB = stateIndex + 23;
        tempStateB %= 128;
        if (tempStateB % 2 != 0) {
            int i = 46 / 0;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        stateIndex = tempStateB + 97;
        stateIndex %= 128;
        onBackPressed();
        tempStateB = stateIndex + 57;
        tempStateB %= 128;
        return true;
    }

    /**
     * Sets the screen up once its views and injected fields exist. It creates inFlight and prefs,
     * registers the receiver, fills the title and hint text, and subscribes codeSubject to the
     * throttled pipeline.
     */
    protected final void initialize() {
        this.backButton.setOnClickListener(new BackClickListener2(this));
        AuthPresenter presenter = this.authPresenter;
        // The device id is trimmed here, as deviceId does, so stray whitespace never reaches the
        // auth model.
        String deviceId = DeviceInfo.getDeviceId().trim();
        presenter.model.setDeviceId(deviceId);
        this.progressBar.setMax((int) ((this.isVirtualNumber ? ivrTimeoutMillis : smsTimeoutMillis) / 1000L));
        int color = ThemeColorResolver.resolveColor(R.attr.staticColorYellow);
        // setProgressTintList exists only from API 21, so older devices get a SRC_IN colour filter
        // on the progress drawable instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            stateIndex = tempStateB + 61;
            stateIndex %= 128;
            if (stateIndex % 2 == 0) {
                this.progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                ((Object) null).hashCode();
            } else {
                this.progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        } else {
            this.progressBar.setProgressTintList(ColorStateList.valueOf(color));
            tempStateB = stateIndex + 115;
            tempStateB %= 128;
        }
        // This must come before any submission, because submitCode and the error handlers call
        // inFlight without a null check.
        this.inFlight = new AtomicBoolean(false);
        if (PermissionManager.hasPermissions(this, CameraPermissions.GROUP)) {
            // The receiver is registered only when the permission group is granted. Without it,
            // codes arrive only through EventBus or the prefilled value.
            registerReceiver(this.smsReceiver, ValidationSmsReceiver.createIntentFilter());
            stateIndex = tempStateB + 103;
            stateIndex %= 128;
        }
        this.prefs = PreferenceStore2.getPreferences();
        // Without a jid no request can be built, so the screen finishes and the
        // IllegalArgumentException stops setup before the pipeline is subscribed.
        if (TextUtils.isEmpty(this.jid)) {
            finish();
            throw new IllegalArgumentException(decodeString((char) (getResources().getString(R.string.settings_sound_alternative).substring(0, 21).codePointAt(8) - 101), getResources().getString(R.string.TICKER_GLS_NP).substring(1, 4).codePointAt(1) - 6, getResources().getString(R.string.GLS_T).substring(0, 4).codePointAt(2) + 58).intern());
        }
        updateVisibility(false);
        AppLogger.Writer.log(0, BIPLogSeverity.INFO, decodeString((char) (getResources().getString(R.string.emergency_mёessage_unsent_pop_up_safe).substring(0, 130).codePointAt(26) - 114), getResources().getString(R.string.new_group_call).substring(7, 10).codePointAt(1) - 79, getResources().getString(R.string.TICKER_LS_B).substring(1, 4).codePointAt(1) + 88).intern(), decodeString((char) (getApplicationInfo().targetSdkVersion + 41793), getResources().getString(R.string.launch).substring(1, 2).codePointAt(0) - 91, getApplicationInfo().targetSdkVersion + 129).intern(), null);
        this.timerActive = true;
        TouchListener touchListener = new TouchListener(this);
        // The title joins two stored strings with a decoded separator, and each missing preference
        // adds an empty string.
        this.titleView.setText(new StringBuilder().append(PreferenceStore2.getPreferences().getString(decodeString((char) (getPackageName().codePointAt(2) - 109), getPackageName().length() + 2, getResources().getString(R.string.GLS_C).substring(1, 4).codePointAt(0) + 114).intern(), "")).append(decodeString((char) (getApplicationInfo().targetSdkVersion + 30771), getResources().getString(R.string.social).substring(0, 6).codePointAt(0) - 82, getApplicationInfo().targetSdkVersion + 153).intern()).append(PreferenceStore.getString(decodeString((char) (getApplicationInfo().targetSdkVersion - 28), getResources().getString(R.string.TICKER_GLS_T).substring(2, 4).codePointAt(0) - 24, getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).length() + 179).intern(), "")).toString());
        ViewUtils2.setVisible(this.isVirtualNumber, new View[]{this.hintGroup});
        TextView textView = (TextView) findViewById(R.id.pass_check_text1);
        int textRes;
        if (this.isVirtualNumber) {
            textRes = R.string.verification_sent_to_this_number_for_virtual_number;
            stateIndex = tempStateB + 9;
            stateIndex %= 128;
        } else {
            textRes = R.string.verification_sent_to_this_number;
        }
        textView.setText(textRes);
        // A virtual number with a code already known skips waiting: the code is shown and
        // submitted during setup.
        if (this.isVirtualNumber && !TextUtils.isEmpty(this.prefilledCode)) {
            stateIndex = tempStateB + 99;
            stateIndex %= 128;
            if (stateIndex % 2 != 0) {
                displayCode(this.prefilledCode);
                submitCode(this.prefilledCode);
            } else {
                displayCode(this.prefilledCode);
                submitCode(this.prefilledCode);
                ((Object) null).hashCode();
            }
        }
        // All five digit views share one listener.
        this.digit0.setOnTouchListener(touchListener);
        this.digit1.setOnTouchListener(touchListener);
        this.digit2.setOnTouchListener(touchListener);
        this.digit3.setOnTouchListener(touchListener);
        this.digit4.setOnTouchListener(touchListener);
        // A zero delay still defers the runnable to a later turn of the main-thread queue, after
        // the current setup work.
        this.contentView.postDelayed(new HideKeyboardRunnable(this, true), 0L);
        CallEventTracker.trackScreen(decodeString((char) (getApplicationInfo().targetSdkVersion + 30447), getResources().getString(R.string.TICKER_LS_B).substring(1, 4).codePointAt(1) - 22, getApplicationInfo().targetSdkVersion + 166).intern());
        PublishSubject<String> subject = this.codeSubject;
        FilterPredicate predicate = new FilterPredicate(this);
        ObjectHelper.requireNonNull(predicate, "predicate is null");
        // Only codes accepted by FilterPredicate reach the throttle.
        ObservableFilter filtered = new ObservableFilter<>(subject, predicate);
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // throttleFirst passes the first code and drops any others for five seconds on the
        // computation scheduler. For example, codes at 0 s, 3 s and 6 s give the ones at 0 s and 6
        // s.
        ObservableThrottleFirstTimed throttled = new ObservableThrottleFirstTimed<>(filtered, 5L, unit, scheduler);
        // Functions.ON_ERROR_MISSING sends any error from this chain to RxJavaPlugins as an
        // OnErrorNotImplementedException.
        Disposable c = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(throttled))
                .subscribe(new ThrottledHandler(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // This subscription sits in lifecycleDisposables, not disposables, so the error handlers'
        // disposables.clear() never stops code intake.
        this.lifecycleDisposables.add(c);
        this.troubleText = (TextView) findViewById(R.id.having_trouble);
        this.troubleText.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod makes the clickable span built by ContactUsLinkBuilder respond to
        // taps, and ContactUsClick handles the tap.
        this.troubleText.setText(new ContactUsLinkBuilder().append(R.string.register_screen_reach_us, Integer.valueOf(R.attr.staticColorWhite), new ContactUsClick(this)).build());
    }

    @Override
    public void onCreate(Bundle bundle) {
        stateIndex = tempStateB + 109;
        stateIndex %= 128;
        super.onCreate(bundle);
        // Registration here is paired with unregister in onDestroy. It requires the @Subscribe
        // method onEvent, which EventBus checks at register time.
        EventBus.getDefault().register(this);
        tempStateB = stateIndex + 83;
        tempStateB %= 128;
        if (tempStateB % 2 == 0) {
            return;
        }
        int i = 83 / 0;
    }

    public void HeaderBackClick(View view) {
        // Header back button: opens the phone-number screen with the builder's extra flag and
        // closes this one.
        RegisterationPhoneNumberActivity_.IntentBuilder_ a = RegisterationPhoneNumberActivity_.newBuilder((Context) this).withExtraFlag();
        a.startForResult(-1);
        new PostActivityStarter(a.context);
        finish();
        stateIndex = tempStateB + 105;
        stateIndex %= 128;
    }

    /**
     * Starts a 20-second single timer observed on the main thread, so ResendTimeoutAction can
     * touch views. It is kept in disposables so that clear or dispose cancels it.
     */
    final void startCountdown() {
        Single timer = Single.timer(retryTimeoutMillis, TimeUnit.MILLISECONDS);
        Scheduler scheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        Disposable c = new SingleObserveOn<>(timer, scheduler).subscribe(new ResendTimeoutAction(this));
        this.disposables.add(c);
        stateIndex = tempStateB + 63;
        stateIndex %= 128;
    }

    @Override
    public final boolean isAnimationRunning() {
        tempStateB = stateIndex + 21;
        tempStateB %= 128;
        tempStateB = stateIndex + 83;
        tempStateB %= 128;
        if (tempStateB % 2 == 0) {
            return false;
        }
        int i = 82 / 0;
        return false;
    }

    /**
     * An empty string clears all five digits and contentView. Any other string must have at least
     * five characters, otherwise charAt throws StringIndexOutOfBoundsException, and contentView is
     * left unchanged.
     */
    final void displayCode(String str) {
        tempStateB = stateIndex + 75;
        tempStateB %= 128;
        if (str.equalsIgnoreCase("")) {
            stateIndex = tempStateB + 73;
            stateIndex %= 128;
            this.digit0.setText("");
            this.digit1.setText("");
            this.digit2.setText("");
            this.digit3.setText("");
            this.digit4.setText("");
            this.contentView.setText("");
            return;
        }
        // Only the first five characters are used, so a longer code's tail is ignored.
        this.digit0.setText(String.valueOf(str.charAt(0)));
        this.digit1.setText(String.valueOf(str.charAt(1)));
        this.digit2.setText(String.valueOf(str.charAt(2)));
        this.digit3.setText(String.valueOf(str.charAt(3)));
        this.digit4.setText(String.valueOf(str.charAt(4)));
    }

    /**
     * synchronized together with the inFlight check lets only one caller start a request. A second
     * call while inFlight is set is only logged.
     */
    final synchronized void submitCode(String str) {
        if (!this.inFlight.get()) {
            this.inFlight.set(true);
            // defer waits until subscription to create the SendCodeAction source, so the request
            // is built on the io scheduler applied below.
            Observable deferred = Observable.defer(new SendCodeAction(this, str));
            VerifyStepOne firstStep = new VerifyStepOne(this);
            Consumer emptyConsumer = Functions.emptyConsumer();
            Action emptyAction = Functions.EMPTY_ACTION;
            // ObservableDoOnEach with VerifyStepOne as onNext runs that step on each response
            // before the later stages. The empty consumer and actions leave errors and completion
            // untouched.
            Observable withFirstStep = new ObservableDoOnEach(deferred, firstStep, emptyConsumer, emptyAction, emptyAction);
            SubscribeStep secondStep = SubscribeStep.INSTANCE;
            Consumer emptyConsumer2 = Functions.emptyConsumer();
            Action emptyAction2 = Functions.EMPTY_ACTION;
            Observable withSecondStep = new ObservableDoOnEach(withFirstStep, secondStep, emptyConsumer2, emptyAction2, emptyAction2);
            Observable scheduled = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(withSecondStep));
            // ActivityComposer wraps the chain after the io scheduling step, and DisposeStep runs
            // when the chain is subscribed.
            Observable composed = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new ActivityComposer(this), "composer is null")).apply(scheduled));
            DisposeStep onSubscribe = new DisposeStep(this);
            Action onDispose = Functions.EMPTY_ACTION;
            ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
            ObjectHelper.requireNonNull(onDispose, "onDispose is null");
            // SuccessStep receives the response and FailureStep the error. Both have to leave
            // inFlight cleared on an outcome that should allow another try.
            Disposable c = new ObservableDoOnLifecycle<>(composed, onSubscribe, onDispose).subscribe(new SuccessStep(this), new FailureStep(this), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            this.lifecycleDisposables.add(c);
            stateIndex = tempStateB + 113;
            stateIndex %= 128;
            if (stateIndex % 2 != 0) {
                return;
            }
            int i = 23 / 0;
            return;
        }
        stateIndex = tempStateB + 17;
        stateIndex %= 128;
        AppLogger.Writer.log(0, BIPLogSeverity.INFO, decodeString((char) (getPackageName().codePointAt(12) - 46), getPackageName().codePointAt(8) - 66, getResources().getString(R.string.TICKER_GLS_V).substring(1, 4).length() + 121).intern(), decodeString((char) (getResources().getString(R.string.launch).substring(1, 2).length() - 1), getPackageName().length() + 14, getPackageName().length() + 449).intern(), null);
    }

    /**
     * Returns the field when it is non-empty, otherwise a stored preference string with an empty
     * default.
     */
    final String getFormattedNumber() {
        stateIndex = tempStateB + 99;
        stateIndex %= 128;
        if (!TextUtils.isEmpty(this.formattedNumber)) {
            tempStateB = stateIndex + 25;
            tempStateB %= 128;
            if (tempStateB % 2 == 0) {
                return this.formattedNumber;
            }
            String number = this.formattedNumber;
            int unused = ((Object[]) null).length;
            return number;
        }
        Resources resources = getResources();
        return PreferenceStore.getString(decodeString((char) (resources.getString(R.string.refresh).substring(0, 7).length() - 7), getResources().getString(R.string.mobile_payment_agreement).substring(0, 4).length() + 14, getResources().getString(R.string.TICKER_LS_V).substring(1, 4).codePointAt(2) + 48).intern(), "");
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK, and 668 is the request code that openContactUs uses. When the
        // contact-us screen succeeds, the trouble link is disabled.
        if (i2 == -1 && i == 668) {
            tempStateB = stateIndex + 35;
            tempStateB %= 128;
            ViewUtils2.setEnabled(false, this.troubleText);
            tempStateB = stateIndex + 21;
            tempStateB %= 128;
        }
    }

    /**
     * Reached through access$2700. The countdown starts in IVR mode before the request is sent,
     * and then triggerIvr(jid) runs on io.
     */
    static void triggerIvrCall(RegistrationSMSValidationActivity activity) {
        AppLogger.Writer.log(0, BIPLogSeverity.INFO, decodeString((char) (activity.getApplicationInfo().targetSdkVersion - 28), activity.getResources().getString(R.string.otp_service_prod_jid).substring(0, 47).length() - 14, activity.getResources().getString(R.string.TICKER_LS_A).substring(1, 4).codePointAt(1) + 88).intern(), decodeString((char) (activity.getPackageName().codePointAt(11) + 10272), activity.getPackageName().length() + 1, activity.getResources().getString(R.string.settings_sound_alternative).substring(0, 21).length() + 353).intern(), null);
        activity.startTimerWith(System.currentTimeMillis(), true);
        o.ImosService presenter = activity.imosPresenter.get();
        String jid = activity.jid;
        Observable<TriggerIvrResponse> request = presenter.ivrApi.triggerIvr(jid);
        Observable scheduled = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(request));
        Observable composed = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new ActivityComposer(activity), "composer is null")).apply(scheduled));
        // IvrTriggerSuccess and IvrTriggerFailure receive the response or error. The subscription
        // lives in lifecycleDisposables.
        activity.lifecycleDisposables.add(composed.subscribe(new IvrTriggerSuccess(activity), new IvrTriggerFailure(activity), Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        tempStateB = stateIndex + 79;
        tempStateB %= 128;
    }

    /**
     * Reached through access$2800. It requests one decoded permission through the activity held by
     * the permission helper, and callback $2 handles the answer.
     */
    static void requestIvrPermission(RegistrationSMSValidationActivity activity) {
        PermissionManager checker = activity.getPermissionHelper();
        RegistrationSMSValidationActivity$2 callback = new RegistrationSMSValidationActivity$2(activity);
        String[] permissions = {decodeString((char) (activity.getResources().getString(R.string.TICKER_LS_V).substring(1, 4).codePointAt(0) + 13780), activity.getApplicationInfo().targetSdkVersion + 9, activity.getPackageName().length() + 321).intern()};
        ContactGroupLoader.request(checker.activityRef.get(), permissions, callback);
        stateIndex = tempStateB + 69;
        stateIndex %= 128;
    }

    /**
     * Pushes a code into the throttled pipeline, but only once an IVR trigger has supplied a
     * masked number.
     */
    static void publishCode(RegistrationSMSValidationActivity activity, String code) {
        stateIndex = tempStateB + 15;
        stateIndex %= 128;
        boolean empty = StringFormatter.isEmpty(activity.maskedNumber);
        if (stateIndex % 2 == 0) {
            ((Object) null).hashCode();
        }
        if (!empty) {
            activity.codeSubject.onNext(code);
        }
        stateIndex = tempStateB + 17;
        stateIndex %= 128;
        if (stateIndex % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Reached through access$3000. It returns 900000 ms for a virtual number and 90000 ms
     * otherwise, the same choice startTimerWith makes.
     */
    static long getTimeoutMillis(RegistrationSMSValidationActivity activity) {
        tempStateB = stateIndex + 105;
        tempStateB %= 128;
        if (tempStateB % 2 != 0) {
            int i = 78 / 0;
        }
        if (!activity.isVirtualNumber) {
            return smsTimeoutMillis;
        }
        long timeout = ivrTimeoutMillis;
        stateIndex = tempStateB + 67;
        stateIndex %= 128;
        if (stateIndex % 2 != 0) {
            return timeout;
        }
        int i = 14 / 0;
        return timeout;
    }

    public static void goBack(RegistrationSMSValidationActivity activity) {
        tempStateB = stateIndex + 57;
        tempStateB %= 128;
        activity.onBackPressed();
        stateIndex = tempStateB + 31;
        stateIndex %= 128;
    }

    /**
     * On ACTION_DOWN the keyboard hide is queued. Returning false leaves the touch unconsumed, so
     * the view's own handling still runs.
     */
    public static boolean handleTouch(RegistrationSMSValidationActivity activity, MotionEvent motionEvent) {
        tempStateB = stateIndex + 73;
        tempStateB %= 128;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.contentView.postDelayed(new HideKeyboardRunnable(activity, true), 0L);
        }
        stateIndex = tempStateB + 11;
        stateIndex %= 128;
        if (stateIndex % 2 != 0) {
            return false;
        }
        int i = 47 / 0;
        return false;
    }

    public static void openContactUs(RegistrationSMSValidationActivity activity) {
        stateIndex = tempStateB + 51;
        stateIndex %= 128;
        if (stateIndex % 2 == 0) {
            // Clearing disposables first cancels a pending resend timer before another activity
            // takes the foreground.
            activity.disposables.clear();
            activity.startActivityForResult(NumberForContactUsActivity.createIntent(activity.currentActivity, activity.getString(R.string.reach_us_password_screen)), 16104);
            return;
        }
        activity.disposables.clear();
        activity.startActivityForResult(NumberForContactUsActivity.createIntent(activity.currentActivity, activity.getString(R.string.reach_us_password_screen)), 668);
    }

    /**
     * Makes troubleText enabled again, as the error handlers do.
     */
    public static void hideTrouble(RegistrationSMSValidationActivity activity) {
        stateIndex = tempStateB + 27;
        stateIndex %= 128;
        ViewUtils2.setEnabled(true, activity.troubleText);
        stateIndex = tempStateB + 89;
        stateIndex %= 128;
        if (stateIndex % 2 == 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * When no code is passed, it looks one up with SmsCodeMatcher.findCode for the masked number.
     * It logs the result and returns true only for a non-empty code.
     */
    public static boolean reportIssue(RegistrationSMSValidationActivity activity, String str) {
        if (StringFormatter.isEmpty(str)) {
            stateIndex = tempStateB + 49;
            stateIndex %= 128;
            if (stateIndex % 2 == 0) {
                str = SmsCodeMatcher.findCode(activity.currentActivity, activity.maskedNumber);
                ((Object) null).hashCode();
            } else {
                str = SmsCodeMatcher.findCode(activity.currentActivity, activity.maskedNumber);
            }
            tempStateB = stateIndex + 125;
            tempStateB %= 128;
        }
        AppLogger.Writer.log(0, BIPLogSeverity.INFO, decodeString((char) (activity.getResources().getString(R.string.launch).substring(1, 2).length() - 1), activity.getApplicationInfo().targetSdkVersion + 5, activity.getApplicationInfo().targetSdkVersion + 96).intern(), new StringBuilder().append(decodeString((char) (activity.getResources().getString(R.string.payment_error_not_suitable_customer).substring(0, 1).codePointAt(0) + 52232), activity.getPackageName().codePointAt(0) - 76, activity.getPackageName().codePointAt(12) + 650).intern()).append(str).toString(), null);
        if (!TextUtils.isEmpty(str)) {
            tempStateB = stateIndex + 47;
            tempStateB %= 128;
            return true;
        }
        stateIndex = tempStateB + 15;
        stateIndex %= 128;
        return false;
    }

    /**
     * Reached through access$2900. It sends VerifyIvrRequest(jid, code, formattedNumber) on io,
     * and VerifyIvrSuccess and VerifyIvrFailure handle the result.
     */
    public static void requestIvrCall(RegistrationSMSValidationActivity activity, String str) {
        AppLogger.Writer.log(0, BIPLogSeverity.INFO, decodeString((char) (activity.getPackageName().codePointAt(13) - 98), activity.getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).length() + 30, activity.getPackageName().codePointAt(15) + 12).intern(), new StringBuilder().append(decodeString((char) (activity.getResources().getString(R.string.TICKER_GLS_B).substring(1, 4).length() - 3), activity.getResources().getString(R.string.TICKER_GLS_C).substring(1, 4).length() + 35, activity.getPackageName().length() + 609).intern()).append(str).toString(), null);
        o.ImosService presenter = activity.imosPresenter.get();
        VerifyIvrRequest request = new VerifyIvrRequest(activity.jid, str, activity.formattedNumber);
        Observable<SendAuthCodeResponseBean> call = presenter.ivrApi.verifyIvr(request);
        Observable scheduled = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "composer is null")).apply(call));
        Observable composed = Observable.wrap(((ObservableTransformer) ObjectHelper.requireNonNull(new ActivityComposer(activity), "composer is null")).apply(scheduled));
        activity.lifecycleDisposables.add(composed.subscribe(new VerifyIvrSuccess(activity), new VerifyIvrFailure(activity), Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        tempStateB = stateIndex + 45;
        tempStateB %= 128;
    }

    /**
     * A response without a password is saved with getFormattedNumber's fallback, and the countdown
     * restarts in SMS mode from now. The keyboard is hidden after 100 ms either way.
     */
    public static void handleAuthResponse(RegistrationSMSValidationActivity activity, SendAuthCodeResponseBean sendAuthCodeResponseBean) {
        tempStateB = stateIndex + 109;
        tempStateB %= 128;
        if (tempStateB % 2 != 0) {
            int i = 80 / 0;
        }
        if (sendAuthCodeResponseBean.getPassword() == null) {
            activity.registrationPresenter.saveRegistration(sendAuthCodeResponseBean, activity.jid, activity.getFormattedNumber());
            activity.startTimerWith(System.currentTimeMillis(), false);
            tempStateB = stateIndex + 115;
            tempStateB %= 128;
        }
        activity.contentView.postDelayed(new HideKeyboardRunnable(activity, true), 100L);
    }

    /**
     * For a failed request it logs the error, cancels the resend timer, enables the trouble link
     * again and shows a generic retry Snackbar in pass_check_container.
     */
    public static void showErrorSnack(RegistrationSMSValidationActivity activity, Throwable th) {
        tempStateB = stateIndex + 31;
        tempStateB %= 128;
        AppLogger.Writer.log(0, BIPLogSeverity.ERROR, decodeString((char) (activity.getApplicationInfo().targetSdkVersion - 28), activity.getResources().getString(R.string.TICKER_LS_B).substring(1, 4).length() + 30, activity.getResources().getString(R.string.TICKER_GLS_P).substring(1, 4).length() + 121).intern(), decodeString((char) (activity.getPackageName().codePointAt(14) + 5294), activity.getPackageName().codePointAt(6) - 92, activity.getApplicationInfo().targetSdkVersion + 575).intern(), th);
        activity.disposables.clear();
        ViewUtils2.setEnabled(true, activity.troubleText);
        Snackbar.make(activity.findViewById(R.id.pass_check_container), activity.getString(R.string.registration_failed_Please_try_again_later), Snackbar.LENGTH_LONG).show();
        stateIndex = tempStateB + 103;
        stateIndex %= 128;
        if (stateIndex % 2 != 0) {
            return;
        }
        int unused = ((Object[]) null).length;
    }

    public static void onIvrTriggered(RegistrationSMSValidationActivity activity, TriggerIvrResponse triggerIvrResponse) {
        Resources resources = activity.getResources();
        AppLogger.Writer.log(0, BIPLogSeverity.INFO, decodeString((char) (resources.getString(R.string.draw_emoji).substring(0, 10).length() - 10), activity.getPackageName().length() + 17, activity.getResources().getString(R.string.TICKER_LS_V).substring(1, 4).codePointAt(1) + 88).intern(), new StringBuilder().append(decodeString((char) (activity.getResources().getString(R.string.TICKER_GLS_T).substring(2, 4).length() + 65453), activity.getPackageName().length() + 24, activity.getPackageName().codePointAt(11) + 455).intern()).append(triggerIvrResponse.maskedIvrSrcNumber).toString(), null);
        // Storing the masked number is what allows codeSubject publishing from here on, because
        // every publish checks that it is non-empty.
        activity.maskedNumber = triggerIvrResponse.maskedIvrSrcNumber;
        PermissionManager checker = activity.getPermissionHelper();
        RegistrationSMSValidationActivity$3 callback = new RegistrationSMSValidationActivity$3(activity);
        String[] permissions = {decodeString((char) (activity.getResources().getString(R.string.exit_application).substring(5, 6).length() - 1), activity.getResources().getString(R.string.TICKER_LS_S).substring(1, 4).length() + 32, activity.getPackageName().length() + 286).intern()};
        // After the trigger succeeds, one decoded permission is requested, and callback $3
        // continues the flow.
        ContactGroupLoader.request(checker.activityRef.get(), permissions, callback);
        stateIndex = tempStateB + 15;
        stateIndex %= 128;
        if (stateIndex % 2 != 0) {
            return;
        }
        int i = 75 / 0;
    }

    /**
     * Handles a failed IVR trigger the same way as showErrorSnack, but builds the Snackbar text
     * from the throwable with ErrorMessageFormatter and no fallback.
     */
    public static void showIvrFailure(RegistrationSMSValidationActivity activity, Throwable th) {
        stateIndex = tempStateB + 33;
        stateIndex %= 128;
        activity.disposables.clear();
        ViewUtils2.setEnabled(true, activity.troubleText);
        AppLogger.Writer.log(0, BIPLogSeverity.ERROR, decodeString((char) (activity.getPackageName().codePointAt(1) - 111), activity.getResources().getString(R.string.TICKER_LS_S).substring(1, 4).codePointAt(0) - 16, activity.getResources().getString(R.string.TICKER_GLS_V).substring(1, 4).codePointAt(1) + 88).intern(), decodeString((char) (activity.getResources().getString(R.string.exit_application).substring(5, 6).codePointAt(0) + 20194), activity.getResources().getString(R.string.image_editor_text_item).substring(0, 22).length() - 6, activity.getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).codePointAt(1) + 511).intern(), th);
        Snackbar.make(activity.findViewById(R.id.pass_check_container), ErrorMessageFormatter.format(activity.currentActivity, th, null), Snackbar.LENGTH_LONG).show();
        tempStateB = stateIndex + 1;
        tempStateB %= 128;
        if (tempStateB % 2 == 0) {
            return;
        }
        ((Object) null).hashCode();
    }

    /**
     * false hides the soft keyboard for contentView. true shows it, with the last argument
     * depending on counter parity.
     */
    public static void toggleSnack(RegistrationSMSValidationActivity activity, boolean z) {
        tempStateB = stateIndex + 25;
        tempStateB %= 128;
        if (!z) {
            KeyboardUtils.hideKeyboard(activity.currentActivity, activity.contentView, false);
            return;
        }
        tempStateB = stateIndex + 37;
        tempStateB %= 128;
        if (tempStateB % 2 != 0) {
            KeyboardUtils.showKeyboard(activity.currentActivity, activity.contentView, true);
        } else {
            KeyboardUtils.showKeyboard(activity.currentActivity, activity.contentView, false);
        }
    }

    /**
     * Starts the sendAuthCode(jid, code) call chain and returns the observable without subscribing
     * to it.
     */
    public static ObservableSource fetchAuthCode(RegistrationSMSValidationActivity activity, String str) {
        tempStateB = stateIndex + 67;
        tempStateB %= 128;
        o.ImosService presenter = activity.imosPresenter.get();
        String jid = activity.jid;
        Observable<SendAuthCodeResponseBean> call = presenter.authApi.service.sendAuthCode(jid, str);
        tempStateB = stateIndex + 69;
        tempStateB %= 128;
        if (tempStateB % 2 != 0) {
            ((Object) null).hashCode();
        }
        return call;
    }

    /**
     * Saves using the formattedNumber field itself, unlike handleAuthResponse, which uses
     * getFormattedNumber's preference fallback.
     */
    public static void onVerifySuccess(RegistrationSMSValidationActivity activity, SendAuthCodeResponseBean sendAuthCodeResponseBean) {
        stateIndex = tempStateB + 7;
        stateIndex %= 128;
        activity.registrationPresenter.saveRegistration(sendAuthCodeResponseBean, activity.jid, activity.formattedNumber);
        tempStateB = stateIndex + 77;
        tempStateB %= 128;
    }

    /**
     * Builds an observable that loads contacts through ContactsLoaderTask, with any error replaced
     * by the single value TRUE.
     */
    public static void preloadContacts() {
        ContactsLoader loader = new ContactsLoader(BipApplication.getAppContext());
        Observable contacts = Observable.create(new ContactsLoaderTask(loader));
        Boolean fallback = Boolean.TRUE;
        ObjectHelper.requireNonNull(fallback, "item is null");
        Function valueSupplier = Functions.justFunction(fallback);
        ObjectHelper.requireNonNull(valueSupplier, "valueSupplier is null");
        RxJavaPlugins.onAssembly(new ObservableOnErrorReturn(contacts, valueSupplier));
        tempStateB = stateIndex + 89;
        tempStateB %= 128;
        if (tempStateB % 2 == 0) {
            return;
        }
        int unused = ((Object[]) null).length;
    }

    public static void scheduleHideKeyboard(RegistrationSMSValidationActivity activity) {
        // Unlike the other call sites, this passes false to HideKeyboardRunnable.
        activity.contentView.postDelayed(new HideKeyboardRunnable(activity, false), 0L);
        tempStateB = stateIndex + 57;
        tempStateB %= 128;
        if (tempStateB % 2 != 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * Logs completion and then leaves for the profile screen, which also clears inFlight.
     */
    public static void onRegistrationDone(RegistrationSMSValidationActivity activity) {
        tempStateB = stateIndex + 59;
        tempStateB %= 128;
        AppLogger.Writer.log(0, BIPLogSeverity.INFO, decodeString((char) (activity.getResources().getString(R.string.draw_text).substring(0, 9).codePointAt(6) - 101), activity.getPackageName().codePointAt(0) - 66, activity.getResources().getString(R.string.GLS_L).substring(1, 4).length() + 121).intern(), decodeString((char) (activity.getApplicationInfo().targetSdkVersion + 9453), activity.getApplicationInfo().targetSdkVersion - 10, activity.getResources().getString(R.string.GLS_L).substring(1, 4).codePointAt(1) + 493).intern(), null);
        activity.navigateToProfile();
        stateIndex = tempStateB + 17;
        stateIndex %= 128;
        if (stateIndex % 2 == 0) {
            int i = 87 / 0;
        }
    }

    /**
     * For a failed code submission it logs the error, cancels the resend timer, enables the
     * trouble link, reports the issue and sends an analytics event whose null fields become empty
     * strings.
     */
    public static void onVerifyError(RegistrationSMSValidationActivity activity, Throwable th) {
        AppLogger.Writer.log(0, BIPLogSeverity.ERROR, decodeString((char) (activity.getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).length() - 3), activity.getPackageName().length() + 17, activity.getResources().getString(R.string.GLS_G).substring(1, 4).length() + 121).intern(), decodeString((char) (activity.getResources().getString(R.string.draw_emoji).substring(0, 10).length() - 10), activity.getResources().getString(R.string.TICKER_LS_FRRA).substring(1, 4).length() + 6, activity.getPackageName().length() + 488).intern(), th);
        activity.disposables.clear();
        ViewUtils2.setEnabled(true, activity.troubleText);
        IssueReporter.report(decodeString((char) (activity.getApplicationInfo().targetSdkVersion - 28), activity.getApplicationInfo().targetSdkVersion - 12, activity.getApplicationInfo().targetSdkVersion + 485).intern(), activity);
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder();
        String category = decodeString((char) (activity.getResources().getString(R.string.draw_emoji).substring(0, 10).codePointAt(7) - 111), activity.getResources().getString(R.string.GLS_P).substring(1, 4).length() + 6, activity.getPackageName().codePointAt(2) + 116).intern();
        if (category == null) {
            tempStateB = stateIndex + 107;
            tempStateB %= 128;
            if (tempStateB % 2 != 0) {
                int unused = ((Object[]) null).length;
            }
            category = "";
        }
        builder.category = category;
        String action = decodeString((char) (activity.getResources().getString(R.string.TICKER_GLS_C).substring(1, 4).codePointAt(1) + 6213), activity.getResources().getString(R.string.contactUsMailCAPS).substring(5, 22).length() - 9, activity.getResources().getString(R.string.TICKER_LS_V).substring(1, 4).codePointAt(0) + 185).intern();
        if (action == null) {
            stateIndex = tempStateB + 85;
            stateIndex %= 128;
            if (stateIndex % 2 == 0) {
                int i = 94 / 0;
            }
            action = "";
        }
        builder.action = action;
        String label = decodeString((char) (activity.getResources().getString(R.string.contactUsMailCAPS).substring(5, 22).length() - 17), activity.getResources().getString(R.string.TICKER_GLS_G).substring(1, 4).length() + 13, activity.getPackageName().length() + 497).intern();
        if (label == null) {
            tempStateB = stateIndex + 35;
            tempStateB %= 128;
            stateIndex = tempStateB + 67;
            stateIndex %= 128;
            label = "";
        }
        builder.label = label;
        CallEventTracker.trackEvent(new AnalyticsEvent(builder.category, builder.action, builder.label, builder.value, (byte) 0));
        // Clearing inFlight is what lets the next code be submitted. Without it, submitCode would
        // only log from then on.
        activity.inFlight.set(false);
        // A ProxyAuthenticationException gets the HTTP 407 message. Any other error is formatted
        // with the generic SMS-failure text as the fallback.
        String text = th instanceof ProxyAuthenticationException ? activity.getString(R.string.network_407_error) : ErrorMessageFormatter.format(activity, th, activity.getString(R.string.sms_verification_failed));
        Snackbar.make(activity.findViewById(R.id.pass_check_container), text, Snackbar.LENGTH_LONG).show();
        // Clears the digits so the next code starts on an empty row, then hides the keyboard after
        // 100 ms.
        activity.displayCode("");
        activity.contentView.postDelayed(new HideKeyboardRunnable(activity, true), 100L);
    }

    public static void onIvrSuccess(RegistrationSMSValidationActivity activity, SendAuthCodeResponseBean sendAuthCodeResponseBean) {
        stateIndex = tempStateB + 7;
        stateIndex %= 128;
        AppLogger.Writer.log(0, BIPLogSeverity.INFO, decodeString((char) (activity.getPackageName().codePointAt(14) - 105), activity.getPackageName().codePointAt(14) - 72, activity.getResources().getString(R.string.TICKER_GLS_S).substring(1, 4).length() + 121).intern(), decodeString((char) (activity.getResources().getString(R.string.payment_error_charging_restriction).substring(22, 24).codePointAt(0) + 2227), activity.getResources().getString(R.string.contactUsMailCAPS).substring(5, 22).codePointAt(8) - 90, activity.getResources().getString(R.string.social_inappropriate_media).substring(8, 12).length() + 674).intern(), null);
        // The registration is saved before navigateToProfile finishes this screen, so the profile
        // screen opens with it already stored.
        activity.registrationPresenter.saveRegistration(sendAuthCodeResponseBean, activity.jid, activity.formattedNumber);
        activity.navigateToProfile();
        stateIndex = tempStateB + 51;
        stateIndex %= 128;
    }

    /**
     * Fallback error handler: cancels the resend timer, enables the trouble link and shows the
     * formatted error with no fallback text.
     */
    public static void onGenericError(RegistrationSMSValidationActivity activity, Throwable th) {
        stateIndex = tempStateB + 61;
        stateIndex %= 128;
        activity.disposables.clear();
        ViewUtils2.setEnabled(true, activity.troubleText);
        AppLogger.Writer.log(0, BIPLogSeverity.ERROR, decodeString((char) (activity.getPackageName().codePointAt(15) - 112), activity.getResources().getString(R.string.TICKER_GLS_DOC).substring(1, 4).codePointAt(1) - 3, activity.getPackageName().codePointAt(14) + 19).intern(), decodeString((char) (activity.getResources().getString(R.string.group).substring(0, 5).length() - 5), activity.getApplicationInfo().targetSdkVersion - 13, activity.getApplicationInfo().targetSdkVersion + 635).intern(), th);
        Snackbar.make(activity.findViewById(R.id.pass_check_container), ErrorMessageFormatter.format(activity.currentActivity, th, null), Snackbar.LENGTH_LONG).show();
        stateIndex = tempStateB + 97;
        stateIndex %= 128;
    }

    @Override
    public final boolean shouldBlockNavigation() {
        stateIndex = tempStateB + 59;
        stateIndex %= 128;
        stateIndex = tempStateB + 65;
        stateIndex %= 128;
        if (stateIndex % 2 != 0) {
            return false;
        }
        int i = 29 / 0;
        return false;
    }

    static {
        // Must run before any decodeString call, including those in the instance constructor,
        // since they read decodeTable and decodeKey.
        loadDecodeTables();
        // The three durations in milliseconds: 90000 for SMS, 20000 for the resend delay and
        // 900000 for IVR.
        smsTimeoutMillis = TimeUnit.SECONDS.toMillis(90L);
        retryTimeoutMillis = TimeUnit.SECONDS.toMillis(20L);
        ivrTimeoutMillis = TimeUnit.MINUTES.toMillis(15L);
        tempStateB = stateIndex + 103;
        tempStateB %= 128;
        if (tempStateB % 2 != 0) {
            int i = 63 / 0;
        }
    }

    /** decodeString, under the name the generated screen calls it by. */
    static String decode(char key, int length, int offset) {
        // Forwards to decodeString with the same key, length and offset.
        return decodeString(key, length, offset);
    }

    /** The steps the decompiled callbacks ($2 .. $5) reach (their synthetic accessors). */
    static boolean access$2500(RegistrationSMSValidationActivity activity) {
        // Forwards to markTimerActive, so the callback also sets timerActive.
        return markTimerActive(activity);
    }

    static void access$2700(RegistrationSMSValidationActivity activity) {
        // Forwards to triggerIvrCall, which restarts the countdown in IVR mode.
        triggerIvrCall(activity);
    }

    static void access$2800(RegistrationSMSValidationActivity activity) {
        // Forwards to requestIvrPermission.
        requestIvrPermission(activity);
    }

    static void access$2900(RegistrationSMSValidationActivity activity, String number) {
        // Forwards to requestIvrCall with the code to verify.
        requestIvrCall(activity, number);
    }

    static long access$3000(RegistrationSMSValidationActivity activity) {
        // Forwards to getTimeoutMillis, so the callback uses the same per-mode timeout as
        // startTimerWith.
        return getTimeoutMillis(activity);
    }

    /** The generated screen's steps: the device id it sends with a resend. */
    final String deviceId() {
        // Trimmed the same way initialize trims the id it puts into the auth model.
        return DeviceInfo.getDeviceId().trim();
    }

    /** The resend buttons are usable (true) or not while a code is typed or sent. */
    final void setInputEnabled(boolean enabled) {
        // Both groups change together, so the hint and the resend controls are never in different
        // states.
        ViewUtils2.setEnabled(enabled, this.resendGroup, this.hintGroup);
    }

    // Decodes an obfuscated string from the packed character table.
    static String decodeString(char arg0, int arg1, int arg2) {
        tempStateB = stateIndex + 41;
        tempStateB %= 128;
        // The result always has exactly arg1 characters, read from table positions arg2 through
        // arg2 + arg1 - 1. An out-of-range offset throws ArrayIndexOutOfBoundsException.
        char[] cArr3 = new char[arg1];
        tempStateB = stateIndex + 49;
        tempStateB %= 128;
        for (int i = 0; i < arg1; i++) {
            stateIndex = tempStateB + 101;
            stateIndex %= 128;
            // Each character is the table entry XOR i times decodeKey XOR the key, cut to 16 bits.
            // At i = 0 the product is 0, so the first character depends only on the table entry
            // and the key.
            cArr3[i] = (char) (decodeTable[arg2 + i] ^ i * decodeKey ^ arg0);
        }
        return new String(cArr3);
    }

    static void loadDecodeTables() {
        try {
            // The table holds exactly 719 characters, the range decodeString offsets are drawn
            // from.
            char[] cArr = new char[719];
            // ISO-8859-1 turns each character of the source string into one byte. asCharBuffer
            // then reads the bytes in big-endian pairs, so 719 characters need 1438 bytes,
            // otherwise the get throws.
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(cArr, 0, 719);
            decodeTable = cArr;
            decodeKey = 8659330790188332391L;
        } catch (Throwable th) {
            // Any failure propagates unchecked out of the static block, so the class fails to
            // initialize.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure this cast is not checked at run time, so the original Throwable is
        // thrown unchanged without being declared or wrapped.
        throw (T) thrown;
    }
}
