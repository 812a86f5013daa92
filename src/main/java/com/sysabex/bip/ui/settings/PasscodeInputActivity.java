/*
 * Passcode screen that does one of two jobs. When isChangeMode is set, it checks an entered
 * passcode against the stored encrypted one. Otherwise it has a new passcode typed twice and then
 * stores it encrypted. Entries arrive through onPasscodeEntered from PasscodeAdapter, and checking
 * and encrypting run as RxJava Single chains built from AppPasswordPresenter helpers. The public
 * static methods take the payloads those listeners carry: result entities, blurred drawables and
 * errors. Failed checks are counted in failedAttempts and persisted through BipPrivacyUtil.
 * Reaching the limit starts a lockout timer that keeps input disabled until it expires. When
 * fingerprint unlock is used, a blurred window snapshot is built off the main thread before the
 * fingerprint dialog is shown over it.
 */
package com.sysabex.bip.ui.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.privacy.FingerprintAuthenticationDialogFragment;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.biputil.BipPrivacyUtil;
import com.sysabex.entities.settings.AppPasswordDecryptionError;
import com.sysabex.entities.settings.AppPasswordDecryptionPasswordNotMatch;
import com.sysabex.entities.settings.AppPasswordDecryptionResult;
import com.sysabex.entities.settings.AppPasswordDecryptionSuccess;
import com.sysabex.entities.settings.AppPasswordEncryptDecryptEntity;
import com.sysabex.entities.settings.AppPasswordEncryptionError;
import com.sysabex.entities.settings.AppPasswordEncryptionResult;
import com.sysabex.entities.settings.AppPasswordEncryptionSuccess;

import dagger.Lazy;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import java.util.concurrent.TimeUnit;

import o.BipTheme;
import o.ArrayMixer;
import com.sysabex.bip.logger.AppLogger;
import o.UiDelay;
import o.ViewUtils2;
import o.ToastUtil;
import o.LockoutTimer;
import o.PasscodeAdapter;
import o.BackClickListener3;
import o.BlurTask;
import o.LockoutExpiredListener;
import o.ErrorHandler;
import o.PasswordEncryptListener;
import o.FingerprintResultListener;
import o.CompleteListener;
import o.PasswordMatchListener;
import o.StringFormatter;
import com.sysabex.data.util.JidUtils;
import com.sysabex.passcode.presenter.AppPasswordPresenter;
import o.AppPasswordPresenter$1;
import o.AppPasswordPresenter$2;
import o.AppPasswordPresenter$3;
import o.AppPasswordPresenter$EncryptionErrorReturn;
import o.AppPasswordPresenter$DecryptionErrorReturn;
import o.AppPasswordPresenter$EncryptMapper;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import o.BackgroundSchedulers;
import javax.inject.Inject;
import o.LayoutRootView;

/**
 * Receives keypad entries from PasscodeAdapter and events from the fingerprint dialog. All flow
 * state lives in this instance's fields, so a new instance starts with firstStep true and an empty
 * firstPasscode.
 */
public class PasscodeInputActivity extends BaseFragmentActivity implements FingerprintAuthenticationDialogFragment.FingerprintDialogListener, PasscodeAdapter.Listener {
    // Counters advanced on most calls; some parity states end in a deliberate exception.
    static int sCounterA = 1;
    static int sCounterB;
    @Inject
    public Lazy<AppPasswordPresenter> appPasswordPresenter;
    /**
     * Read from the intent in onCreate, with -1 when absent. The values 768, 770 and 771 select
     * early finishing and the back-button layout.
     */
    private int requestCode;
    /**
     * Runs the lockout countdown; onDestroy releases its disposable.
     */
    private LockoutTimer lockoutTimer = new LockoutTimer();
    /**
     * The current blur-then-show-dialog chain. Each showFingerprintDialog replaces it, and onStop
     * disposes it.
     */
    private Disposable subscription;

    /**
     * Starts the screen for a result with request code i, passing z and i as intent extras.
     * REORDER_TO_FRONT brings an already running instance forward instead of stacking another.
     */
    public static void start(AppCompatActivity activity, boolean z, int i) {
        Intent intent = new Intent(activity, PasscodeInputActivity.class);
        intent.putExtra(decodeString('\0', new char[]{}, 0, new char[]{}, new char[]{}).intern(), z);
        intent.putExtra(decodeString('\0', new char[]{}, 0, new char[]{}, new char[]{}).intern(), i);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, i);
        int i1 = sCounterA + 41;
        sCounterB = i1 % 128;
    }

    private TextView headerTextView;
    private ImageView blurImageView;
    private RecyclerView passcodeRecycler;
    PasscodeAdapter passcodeAdapter;
    /**
     * The first entry of a new passcode, kept until the second entry is compared with it.
     */
    private String firstPasscode = "";
    /**
     * Count of failed checks. It is loaded from BipPrivacyUtil when not locked out, and
     * incremented and persisted on each mismatch.
     */
    int failedAttempts = 0;
    /**
     * True while waiting for the first of the two entries of a new passcode.
     */
    private boolean firstStep = true;
    /**
     * When true, entries are verified against the stored passcode and the fingerprint prompt may
     * be offered.
     */
    boolean isChangeMode = false;

    /**
     * Entry point that FingerprintLayoutListener uses to open the fingerprint dialog.
     */
    static void requestFingerprintDialog(PasscodeInputActivity activity) {
        int i = sCounterB + 107;
        sCounterA = i % 128;
        if (i % 2 == 0) {
            activity.showFingerprintDialog();
            int i1 = 18 / 0;
        } else {
            activity.showFingerprintDialog();
        }
        int i1 = sCounterA + 59;
        sCounterB = i1 % 128;
        if (i1 % 2 != 0) {
            ((PasscodeInputActivity) null).superHashCode();
        }
    }

    /**
     * Lets the layout listeners read isChangeMode.
     */
    static boolean readChangeMode(PasscodeInputActivity activity) {
        int i = sCounterA + 65;
        sCounterB = i % 128;
        boolean z = activity.isChangeMode;
        int i1 = sCounterA + 123;
        sCounterB = i1 % 128;
        return z;
    }

    /**
     * Lets AdapterRefreshListener read the current failed-attempt count.
     */
    static int readFailedAttempts(PasscodeInputActivity activity) {
        int i = sCounterB + 61;
        sCounterA = i % 128;
        int attempts = activity.failedAttempts;
        int i1 = sCounterA + 99;
        sCounterB = i1 % 128;
        if (i1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return attempts;
    }

    /**
     * Used by AdapterRefreshListener and PasscodeSpanSizeLookup to reach the adapter.
     */
    static PasscodeAdapter getPasscodeAdapter(PasscodeInputActivity activity) {
        int i = sCounterB + 55;
        sCounterA = i % 128;
        PasscodeAdapter adapter = activity.passcodeAdapter;
        int i1 = sCounterA + 15;
        sCounterB = i1 % 128;
        if (i1 % 2 != 0) {
            ((PasscodeInputActivity) null).superHashCode();
        }
        return adapter;
    }

    /**
     * Reports false for this screen's own lock-screen requirement.
     */
    @Override
    public final boolean isLockScreenRequired() {
        int i = sCounterA + 33;
        sCounterB = i % 128;
        int i1 = sCounterA + 15;
        sCounterB = i1 % 128;
        if (i1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate, so appPasswordPresenter is set before any later
        // step of creation.
        getActivityComponent().inject(this);
        super.onCreate(bundle);
        setContentView(R.layout.settings_passcode_input);
        applyBackgroundAttribute(R.id.root_passcode_view, R.attr.themeContentPrimaryBackground);
        initStatusBar();
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras fall back to defaults when missing: false for change mode and -1 for the
            // request code.
            this.isChangeMode = intent.getBooleanExtra(decodeString((char) (getPackageName().codePointAt(2) - 109), new char[]{}, getResources().getString(R.string.TICKER_LS_T).substring(0, 10).length() - 10, new char[]{}, new char[]{}).intern(), false);
            this.requestCode = intent.getIntExtra(decodeString((char) (getApplicationInfo().targetSdkVersion - 28), new char[]{}, getPackageName().codePointAt(3) - 46, new char[]{}, new char[]{}).intern(), -1);
            int i = sCounterB + 115;
            sCounterA = i % 128;
        }
        // With no passcode configured, a request with code 768 closes the screen before any view
        // is bound.
        if (!BipPrivacyUtil.isPasscodeEnabled() && this.requestCode == 768) {
            int i = sCounterB + 23;
            sCounterA = i % 128;
            finish();
            if (i % 2 == 0) {
                int i1 = 33 / 0;
            }
            return;
        }
        ((TextView) findViewById(R.id.passcodeHeader).findViewById(R.id.headerNavigationTitle)).setText(StringFormatter.format(R.string.passcode_input_title, getString(R.string.app_name)));
        this.headerTextView = (TextView) findViewById(R.id.tv_screen_header_text);
        // Change mode shows the formatted description with the app name; any other mode shows the
        // plain enter hint.
        this.headerTextView.setText(this.isChangeMode ? StringFormatter.format(R.string.passcode_input_desc, getString(R.string.app_name)) : getString(R.string.passcode_enter_hint));
        this.blurImageView = (ImageView) findViewById(R.id.blur_image_view);
        this.passcodeRecycler = (RecyclerView) findViewById(R.id.rv_passcode);
        // The grid's size does not depend on adapter content, so RecyclerView can skip
        // re-measuring on item changes.
        this.passcodeRecycler.setHasFixedSize(true);
        RecyclerView recyclerView = this.passcodeRecycler;
        PasscodeLayoutManager passcodeLayoutManager = new PasscodeLayoutManager();
        // The span lookup makes view type 0 take a full row and other items one of three columns.
        passcodeLayoutManager.setSpanSizeLookup(new PasscodeSpanSizeLookup(this));
        recyclerView.setLayoutManager(passcodeLayoutManager);
        View findViewById = findViewById(R.id.headerNavigationBackButton);
        View findViewById2 = findViewById(R.id.headerNavigationBackButtonInner);
        // Back is offered outside change mode, and in change mode only for request code 771.
        // Otherwise the inner button is hidden and the outer one is centred horizontally; rule 14
        // is RelativeLayout.CENTER_HORIZONTAL.
        if (!this.isChangeMode || this.requestCode == 771) {
            findViewById2.setVisibility(View.VISIBLE);
            findViewById2.setOnClickListener(new BackClickListener3(this));
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById.getLayoutParams();
            layoutParams.addRule(14);
            findViewById2.setVisibility(View.GONE);
            findViewById.setLayoutParams(layoutParams);
        }
        // Only when not locked out, the fingerprint prompt waits for a global layout pass, so the
        // window has content to snapshot for the blur.
        if (!BipPrivacyUtil.getLockoutState().first.booleanValue()) {
            LayoutRootView layoutRootView = (LayoutRootView) findViewById(R.id.root_passcode_view);
            layoutRootView.getViewTreeObserver().addOnGlobalLayoutListener(new FingerprintLayoutListener(this, layoutRootView));
        }
        // The adapter is attached last. The layout listeners only run after layout, so by then
        // they can read it.
        this.passcodeAdapter = new PasscodeAdapter(this, this);
        this.passcodeRecycler.setAdapter(this.passcodeAdapter);
        int i = sCounterB + 125;
        sCounterA = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public void onResume() {
        // A request with code 770 while a passcode is enabled just finishes the screen. Every
        // other case refreshes the lockout state.
        if (!BipPrivacyUtil.isPasscodeEnabled() || this.requestCode != 770) {
            Pair<Boolean, Long> lockoutState = BipPrivacyUtil.getLockoutState();
            if (lockoutState.first.booleanValue()) {
                // Resumes the countdown for what remains, since second is subtracted from
                // LOCKOUT_DURATION. With second = X, the timer runs for LOCKOUT_DURATION - X, and
                // LockoutExpiredListener is called on the main thread.
                this.lockoutTimer.start(BipPrivacyUtil.LOCKOUT_DURATION - lockoutState.second.longValue(), new LockoutExpiredListener(this), AndroidSchedulers.mainThread());
            } else {
                // Not locked out: clear any stale stored lockout flag and queue the fingerprint
                // prompt for after layout.
                BipPrivacyUtil.setLockedOut(false);
                LayoutRootView layoutRootView = (LayoutRootView) findViewById(R.id.root_passcode_view);
                layoutRootView.getViewTreeObserver().addOnGlobalLayoutListener(new FingerprintLayoutListener(this, layoutRootView));
            }
            // Brings adapter input and row 0 in line with the lockout state before super.onResume.
            updateLockoutState(lockoutState.first.booleanValue());
            super.onResume();
            int i = sCounterA + 9;
            sCounterB = i % 128;
            return;
        }
        int i = sCounterB + 19;
        sCounterA = i % 128;
        super.onResume();
        // super.onResume still runs before finish, so the lifecycle call is not skipped.
        finish();
    }

    /**
     * Pushes the lockout flag z into the adapter. Input is enabled only when z is false. Row 0
     * gets (true, LOCKOUT_DURATION) when locked and (false, failedAttempts) otherwise.
     */
    private void updateLockoutState(boolean z) {
        // The persisted count is adopted only when not locked out; during a lockout the in-memory
        // count is left unchanged.
        int attempts = BipPrivacyUtil.getFailedAttempts();
        if (!z) {
            int i = sCounterA + 39;
            sCounterB = i % 128;
            this.failedAttempts = attempts;
            if (i % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }
        PasscodeAdapter passcodeAdapter2 = this.passcodeAdapter;
        boolean enabled;
        if (!z) {
            int i = sCounterA + 1;
            sCounterB = i % 128;
            enabled = true;
        } else {
            enabled = false;
        }
        passcodeAdapter2.inputEnabled = enabled;
        // Only row 0 is updated, with a payload so its holder can redraw just the state part.
        this.passcodeAdapter.notifyItemChanged(0, z ? new PasscodeAdapter.StatePayload(true, BipPrivacyUtil.LOCKOUT_DURATION) : new PasscodeAdapter.StatePayload(false, this.failedAttempts));
        // A position of -1 means no item is laid out yet. In that case AdapterRefreshListener
        // sends the same payload again after the next global layout.
        if (((GridLayoutManager) this.passcodeRecycler.getLayoutManager()).findFirstVisibleItemPosition() == -1) {
            LayoutRootView layoutRootView = (LayoutRootView) findViewById(R.id.root_passcode_view);
            layoutRootView.getViewTreeObserver().addOnGlobalLayoutListener(new AdapterRefreshListener(this, layoutRootView, z));
        }
    }

    /**
     * Three-column grid that cannot scroll vertically, so the whole input grid stays in place.
     */
    final class PasscodeLayoutManager extends GridLayoutManager {
        PasscodeLayoutManager() {
            // The span count of 3 must match spanCount in PasscodeSpanSizeLookup, or full-row
            // items would not fill a row.
            super(PasscodeInputActivity.this, 3);
        }

        @Override
        public final boolean canScrollVertically() {
            return false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a pending blur chain, so FingerprintResultListener is not called after the
        // activity has stopped.
        if (this.subscription != null && !this.subscription.isDisposed()) {
            int i = sCounterA + 55;
            sCounterB = i % 128;
            this.subscription.dispose();
            int i1 = sCounterB + 123;
            sCounterA = i1 % 128;
        }
    }

    @Override
    public void onDestroy() {
        int i = sCounterB + 7;
        sCounterA = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        // The lockout timer may never have started, so its disposable can be null here.
        if (this.lockoutTimer.disposable != null) {
            int i1 = sCounterB + 57;
            sCounterA = i1 % 128;
            boolean disposed = this.lockoutTimer.disposable.isDisposed();
            if (i1 % 2 == 0) {
                int i2 = 90 / 0;
            }
            if (!disposed) {
                this.lockoutTimer.disposable.dispose();
                int i2 = sCounterB + 89;
                sCounterA = i2 % 128;
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onFingerprintAuthenticated() {
        int i = sCounterA + 15;
        sCounterB = i % 128;
        String tag = decodeString((char) (getResources().getString(R.string.emergency_message_location_settings_not_enabled).substring(0, 84).codePointAt(37) - 104), new char[]{}, getResources().getString(R.string.GLS_C).substring(1, 4).length() - 3, new char[]{}, new char[]{}).intern();
        String message = decodeString((char) (getPackageName().codePointAt(3) + 17679), new char[]{}, getResources().getString(R.string.TICKER_GLS_J).substring(1, 4).length() - 3, new char[]{}, new char[]{}).intern();
        AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, tag, message, null);
        setResult(RESULT_OK);
        BipPrivacyUtil.setLockRequired(false);
        BipPrivacyUtil.resetFailedAttempts();
        finish();
        int i1 = sCounterB + 99;
        sCounterA = i1 % 128;
        if (i1 % 2 == 0) {
            ((PasscodeInputActivity) null).superHashCode();
        }
    }

    @Override
    public final void onFingerprintDialogShown() {
        int i = sCounterB + 37;
        sCounterA = i % 128;
        // The blurred snapshot is visible only while the fingerprint dialog is open.
        this.blurImageView.setVisibility(View.VISIBLE);
        int i1 = sCounterA + 107;
        sCounterB = i1 % 128;
        if (i1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public final void onFingerprintDialogDismissed() {
        int i = sCounterA + 79;
        sCounterB = i % 128;
        this.blurImageView.setVisibility(i % 2 == 0 ? 8 : 83);
        // Re-enables keypad input, which showBlurredDialog turned off.
        this.passcodeAdapter.inputEnabled = true;
        int i1 = sCounterB + 65;
        sCounterA = i1 % 128;
    }

    @Override
    public final void onThemeChanged(BipTheme gs) {
        int i = sCounterB + 87;
        sCounterA = i % 128;
        // The base class handles the theme change first; this override then only writes a debug
        // log line.
        super.onThemeChanged(gs);
        Log.d(decodeString((char) (getResources().getString(R.string.payment_error_charging_restriction).substring(22, 24).length() - 2), new char[]{}, getResources().getString(R.string.group).substring(0, 5).codePointAt(2) - 111, new char[]{}, new char[]{}).intern(),
                decodeString((char) (getResources().getString(R.string.TICKER_GLS_NP).substring(1, 4).codePointAt(1) - 36), new char[]{}, getResources().getString(R.string.payment_error_charging_restriction_user).substring(22, 24).length() - 2, new char[]{}, new char[]{}).intern());
        int i1 = sCounterA + 1;
        sCounterB = i1 % 128;
        if (i1 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public final void onPasscodeEntered(String str) {
        int i = sCounterB + 51;
        sCounterA = i % 128;
        if (i % 2 == 0) {
            ((PasscodeInputActivity) null).superHashCode();
        }
        if (this.isChangeMode) {
            // Input stays disabled while the asynchronous check runs, so further entries cannot
            // start a second chain.
            this.passcodeAdapter.inputEnabled = false;
            AppPasswordPresenter presenter = this.appPasswordPresenter.get();
            String encryptedPassword = BipPrivacyUtil.getEncryptedPassword();
            String jid = JidUtils.getJid();
            Single source = Single.just(new AppPasswordEncryptDecryptEntity(encryptedPassword, jid));
            Function decryptMapper = (Function) new AppPasswordPresenter$2<>(presenter);
            ObjectHelper.requireNonNull(decryptMapper, "mapper is null");
            // The chain runs just(entity), then flatMap through AppPasswordPresenter$2 on the
            // stored encrypted value and JID, then map with AppPasswordPresenter$3 built from str,
            // then onErrorReturn.
            SingleFlatMap flatMap = new SingleFlatMap<>(source, decryptMapper);
            Function resultMapper = (Function) new AppPasswordPresenter$3<>(str);
            ObjectHelper.requireNonNull(resultMapper, "mapper is null");
            SingleMap map = new SingleMap<>(flatMap, resultMapper);
            Function errorReturn = (Function) AppPasswordPresenter$DecryptionErrorReturn.INSTANCE;
            ObjectHelper.requireNonNull(errorReturn, "resumeFunction is null");
            // onErrorReturn turns upstream errors into a result value. Functions.ON_ERROR_MISSING
            // is reached only if that error mapping itself throws.
            Single result = new SingleOnErrorReturn<>(map, errorReturn, null);
            Disposable c = result.subscribe(new PasswordEncryptListener(this), Functions.ON_ERROR_MISSING);
            // Registered with the activity's CompositeDisposable so it can be disposed together
            // with the activity's other work.
            getDisposables().add(c);
            int i1 = sCounterB + 35;
            sCounterA = i1 % 128;
            if (i1 % 2 == 0) {
                ((PasscodeInputActivity) null).superHashCode();
            }
            return;
        }
        if (this.firstStep) {
            // First entry: keep it, block input, and call CompleteListener on the main thread
            // after 500 ms.
            this.firstPasscode = str;
            this.passcodeAdapter.inputEnabled = false;
            CompositeDisposable disposables = getDisposables();
            Completable timer = Completable.timer(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
            CompleteListener completeListener = new CompleteListener(this);
            ObjectHelper.requireNonNull(completeListener, "onComplete is null");
            CallbackCompletableObserver observer = new CallbackCompletableObserver(completeListener);
            timer.subscribe(observer);
            // The observer is itself the Disposable, so the pending timer can be cancelled through
            // the same container.
            disposables.add(observer);
            return;
        }
        // TextUtils.equals compares contents and treats two nulls as equal.
        if (TextUtils.equals(str, this.firstPasscode)) {
            AppPasswordPresenter presenter = this.appPasswordPresenter.get();
            String jid = JidUtils.getJid();
            Single source = Single.just(new AppPasswordEncryptDecryptEntity(str, jid));
            Function encryptMapper = (Function) new AppPasswordPresenter$EncryptMapper<>(presenter);
            ObjectHelper.requireNonNull(encryptMapper, "mapper is null");
            // A matching second entry is encrypted together with the JID by
            // AppPasswordPresenter$EncryptMapper and mapped by AppPasswordPresenter$1. Errors
            // become a value through EncryptionErrorReturn, and the outcome goes to
            // PasswordMatchListener.
            SingleFlatMap flatMap = new SingleFlatMap<>(source, encryptMapper);
            Function resultMapper = (Function) AppPasswordPresenter$1.INSTANCE;
            ObjectHelper.requireNonNull(resultMapper, "mapper is null");
            SingleMap map = new SingleMap<>(flatMap, resultMapper);
            Function errorReturn = (Function) AppPasswordPresenter$EncryptionErrorReturn.INSTANCE;
            ObjectHelper.requireNonNull(errorReturn, "resumeFunction is null");
            Single result = new SingleOnErrorReturn<>(map, errorReturn, null);
            Disposable c = result.subscribe(new PasswordMatchListener(this), Functions.ON_ERROR_MISSING);
            getDisposables().add(c);
            return;
        }
        // Mismatch: after UiDelay, show the error toast and clear row 0 with an empty-string
        // payload. firstStep stays false, so the next entry is again compared with the same
        // firstPasscode.
        UiDelay.perform(this, 200L);
        ToastUtil.showToast(R.string.passcode_input_error, 0);
        this.passcodeAdapter.notifyItemChanged(0, "");
    }

    /**
     * Needs API 23 or higher. It reuses a dialog fragment already registered under the tag,
     * dismissing it first, or creates one. Only when fingerprint is available does it snapshot the
     * window for the blurred backdrop.
     */
    final void showFingerprintDialog() {
        int i = sCounterB + 71;
        sCounterA = i % 128;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i1 = sCounterB + 123;
            sCounterA = i1 % 128;
            FingerprintAuthenticationDialogFragment fingerprintAuthenticationDialogFragment = (FingerprintAuthenticationDialogFragment) getSupportFragmentManager().findFragmentByTag(decodeString((char) (getPackageName().codePointAt(4) + 36126), new char[]{}, getResources().getString(R.string.TICKER_LS_FSR).substring(1, 4).length() + 1385174099, new char[]{}, new char[]{}).intern());
            if (fingerprintAuthenticationDialogFragment != null) {
                int i2 = sCounterA + 39;
                sCounterB = i2 % 128;
                fingerprintAuthenticationDialogFragment.dismissDialog();
            } else {
                fingerprintAuthenticationDialogFragment = new FingerprintAuthenticationDialogFragment();
            }
            // The listener is set on both reused and new fragments, so dialog callbacks reach this
            // instance.
            fingerprintAuthenticationDialogFragment.listener = this;
            if (fingerprintAuthenticationDialogFragment.isFingerprintAvailable()) {
                View decorView = getWindow().getDecorView();
                // The drawing cache gives a bitmap of the whole decor view. It is cropped before
                // destroyDrawingCache releases it.
                decorView.setDrawingCacheEnabled(true);
                decorView.buildDrawingCache();
                Bitmap drawingCache = decorView.getDrawingCache();
                int statusBarHeight = ViewUtils2.getStatusBarHeight(this);
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getSize(point);
                // The crop removes the status bar: it starts at y = statusBarHeight with height
                // point.y - statusBarHeight. For example, a 1920-pixel-tall display with a
                // 72-pixel status bar gives rows 72 to 1919, a height of 1848.
                Bitmap createBitmap = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, point.x, point.y - statusBarHeight);
                decorView.destroyDrawingCache();
                // BlurTask runs on the background scheduler. Its drawable is delivered on the main
                // thread to FingerprintResultListener, and errors go to ErrorHandler.
                Single blurSingle = Single.fromCallable(new BlurTask(this, createBitmap));
                Scheduler backgroundScheduler = BackgroundSchedulers.background();
                ObjectHelper.requireNonNull(backgroundScheduler, "scheduler is null");
                SingleSubscribeOn subscribeOn = new SingleSubscribeOn<>(blurSingle, backgroundScheduler);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                Disposable c = new SingleObserveOn<>(subscribeOn, mainScheduler).subscribe(new FingerprintResultListener(this, fingerprintAuthenticationDialogFragment), ErrorHandler.INSTANCE);
                // Only one chain is kept: an older one still running is disposed before the new
                // one is stored.
                if (this.subscription != null) {
                    int i2 = sCounterA + 17;
                    sCounterB = i2 % 128;
                    if (!this.subscription.isDisposed()) {
                        this.subscription.dispose();
                    }
                }
                this.subscription = c;
            }
        }
    }

    /**
     * Leaves the lockout. It enables input with the persisted count, clears the stored lockout
     * flag, and reopens the fingerprint dialog only when fingerprint is enabled and isChangeMode
     * is true.
     */
    public static void resumeFingerprint(PasscodeInputActivity passcodeInputActivity) {
        int i = sCounterA + 63;
        sCounterB = i % 128;
        passcodeInputActivity.updateLockoutState(false);
        BipPrivacyUtil.setLockedOut(false);
        if (BipPrivacyUtil.isFingerprintEnabled()) {
            int i1 = sCounterA + 77;
            sCounterB = i1 % 128;
            if (i1 % 2 != 0) {
                int length = ((Object[]) null).length;
            }
            if (!passcodeInputActivity.isChangeMode) {
                return;
            }
            passcodeInputActivity.showFingerprintDialog();
        }
    }

    /**
     * Ends the screen with a result code chosen by counter parity: RESULT_CANCELED, or 1, which
     * equals RESULT_FIRST_USER.
     */
    public static void finishWithResult(PasscodeInputActivity passcodeInputActivity) {
        int i = sCounterB + 59;
        sCounterA = i % 128;
        if (i % 2 != 0) {
            passcodeInputActivity.setResult(RESULT_CANCELED);
            passcodeInputActivity.finish();
        } else {
            passcodeInputActivity.setResult(1);
            passcodeInputActivity.finish();
        }
    }

    /**
     * Blurs the bitmap in place with RenderScript's intrinsic blur. Input and output allocations
     * share the bitmap's type, and the output is copied back into the same bitmap before it is
     * wrapped as a drawable.
     */
    public static Drawable blurBitmap(PasscodeInputActivity passcodeInputActivity, Bitmap bitmap) {
        RenderScript create = RenderScript.create(passcodeInputActivity.getApplicationContext());
        Allocation createFromBitmap = Allocation.createFromBitmap(create, bitmap);
        Allocation createTyped = Allocation.createTyped(create, createFromBitmap.getType());
        ScriptIntrinsicBlur create2 = ScriptIntrinsicBlur.create(create, Element.U8_4(create));
        // The intrinsic accepts radii up to 25, so 20 is within range.
        create2.setRadius(20.0f);
        create2.setInput(createFromBitmap);
        create2.forEach(createTyped);
        createTyped.copyTo(bitmap);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(passcodeInputActivity.getResources(), bitmap);
        int i = sCounterA + 39;
        sCounterB = i % 128;
        return bitmapDrawable;
    }

    /**
     * Puts the blurred drawable behind the dialog and blocks keypad input until
     * onFingerprintDialogDismissed re-enables it. It then shows the dialog under a fixed tag.
     */
    public static void showBlurredDialog(PasscodeInputActivity passcodeInputActivity, FingerprintAuthenticationDialogFragment fingerprintAuthenticationDialogFragment, Drawable drawable) {
        int i = sCounterB + 59;
        sCounterA = i % 128;
        passcodeInputActivity.blurImageView.setImageDrawable(drawable);
        passcodeInputActivity.passcodeAdapter.inputEnabled = false;
        fingerprintAuthenticationDialogFragment.showDialog(passcodeInputActivity.getSupportFragmentManager(), decodeString((char) (passcodeInputActivity.getPackageName().length() + 36226), new char[]{}, passcodeInputActivity.getResources().getString(R.string.TICKER_GLS_C).substring(1, 4).codePointAt(2) + 1385173987, new char[]{}, new char[]{}).intern());
        int i1 = sCounterB + 11;
        sCounterA = i1 % 128;
        if (i1 % 2 == 0) {
            ((PasscodeInputActivity) null).superHashCode();
        }
    }

    /**
     * Logs the throwable at ERROR level through AppLogger.
     */
    public static void logError(Throwable th) {
        int i = sCounterB + 17;
        sCounterA = i % 128;
        String tag = decodeString('\0', new char[]{}, 0, new char[]{}, new char[]{}).intern();
        String message = decodeString('\0', new char[]{}, -1348810429, new char[]{}, new char[]{}).intern();
        AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, tag, message, th);
        int i1 = sCounterB + 5;
        sCounterA = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 16 / 0;
        }
    }

    /**
     * On success, it stores the encrypted passcode, sets RESULT_OK and finishes; the lock-required
     * flag is set false or true depending on counter parity. An error result is only logged and
     * the screen stays open. Any other result type does nothing.
     */
    public static void handleEncryptionResult(PasscodeInputActivity passcodeInputActivity, AppPasswordEncryptionResult appPasswordEncryptionResult) {
        int i = sCounterA + 25;
        sCounterB = i % 128;
        if (appPasswordEncryptionResult instanceof AppPasswordEncryptionSuccess) {
            int i1 = sCounterA + 61;
            sCounterB = i1 % 128;
            if (i1 % 2 == 0) {
                BipPrivacyUtil.saveEncryptedPassword(((AppPasswordEncryptionSuccess) appPasswordEncryptionResult).getEncrypted());
                passcodeInputActivity.setResult(RESULT_OK);
                BipPrivacyUtil.setLockRequired(false);
            } else {
                BipPrivacyUtil.saveEncryptedPassword(((AppPasswordEncryptionSuccess) appPasswordEncryptionResult).getEncrypted());
                passcodeInputActivity.setResult(RESULT_OK);
                BipPrivacyUtil.setLockRequired(true);
            }
            passcodeInputActivity.finish();
            return;
        }
        if (appPasswordEncryptionResult instanceof AppPasswordEncryptionError) {
            int i1 = sCounterA + 113;
            sCounterB = i1 % 128;
            Throwable throwable = ((AppPasswordEncryptionError) appPasswordEncryptionResult).getThrowable();
            String tag = decodeString((char) (passcodeInputActivity.getResources().getString(R.string.TICKER_LS_V).substring(1, 4).codePointAt(1) - 36), new char[]{}, passcodeInputActivity.getPackageName().length() - 16, new char[]{}, new char[]{}).intern();
            String message = decodeString((char) (passcodeInputActivity.getPackageName().codePointAt(8) + 22448), new char[]{}, passcodeInputActivity.getResources().getString(R.string.refresh).substring(0, 7).codePointAt(3) - 114, new char[]{}, new char[]{}).intern();
            AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, tag, message, throwable);
        }
    }

    /**
     * Success unlocks: RESULT_OK, lock not required, failed count reset, then finish. An error
     * result is logged. A mismatch either counts a failure or starts the lockout. Any other result
     * type is ignored.
     */
    public static void handleDecryptionResult(PasscodeInputActivity passcodeInputActivity, AppPasswordDecryptionResult appPasswordDecryptionResult) {
        int i = sCounterA + 31;
        sCounterB = i % 128;
        if (appPasswordDecryptionResult instanceof AppPasswordDecryptionSuccess) {
            int i1 = sCounterB + 25;
            sCounterA = i1 % 128;
            passcodeInputActivity.setResult(RESULT_OK);
            BipPrivacyUtil.setLockRequired(false);
            BipPrivacyUtil.resetFailedAttempts();
            passcodeInputActivity.finish();
            return;
        }
        if (!(appPasswordDecryptionResult instanceof AppPasswordDecryptionPasswordNotMatch)) {
            if (appPasswordDecryptionResult instanceof AppPasswordDecryptionError) {
                Throwable throwable = ((AppPasswordDecryptionError) appPasswordDecryptionResult).getThrowable();
                String tag = decodeString((char) (passcodeInputActivity.getPackageName().length() - 16), new char[]{}, passcodeInputActivity.getResources().getString(R.string.TICKER_LS_DOC).substring(1, 4).length() - 3, new char[]{}, new char[]{}).intern();
                String message = decodeString((char) (passcodeInputActivity.getResources().getString(R.string.emergency_message_location_settings_change_unavailable).substring(0, 60).length() + 1913), new char[]{}, passcodeInputActivity.getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).codePointAt(1) - 36, new char[]{}, new char[]{}).intern();
                AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, tag, message, throwable);
            }
            return;
        }
        // The limit is checked before incrementing. From 0, mismatches one to five store counts 1
        // to 5, and the sixth sees 5 and locks out. Input stays disabled from onPasscodeEntered
        // because updateLockoutState(true) keeps it off.
        if (passcodeInputActivity.failedAttempts >= 5) {
            passcodeInputActivity.updateLockoutState(true);
            BipPrivacyUtil.setLockedOut(true);
            passcodeInputActivity.lockoutTimer.start(BipPrivacyUtil.LOCKOUT_DURATION, new LockoutExpiredListener(passcodeInputActivity), AndroidSchedulers.mainThread());
            // The stored count is reset on lockout, so the count read back when the lockout ends
            // starts over.
            BipPrivacyUtil.resetFailedAttempts();
            // The toast uses the plural form for quantity 1.
            ToastUtil.showMessage(passcodeInputActivity.getResources().getQuantityString(R.plurals.passcode_input_error_time, 1, 1), 0);
            return;
        }
        // Below the limit: re-enable input, increment and persist the count, show it on row 0,
        // then run UiDelay.
        passcodeInputActivity.passcodeAdapter.inputEnabled = true;
        BipPrivacyUtil.setFailedAttempts(++passcodeInputActivity.failedAttempts);
        passcodeInputActivity.passcodeAdapter.notifyItemChanged(0, new PasscodeAdapter.StatePayload(false, passcodeInputActivity.failedAttempts));
        UiDelay.perform(passcodeInputActivity, 200L);
    }

    /**
     * Moves to the confirmation step. The header shows the re-enter hint and row 0 is cleared with
     * an empty payload. Whether firstStep becomes false with input enabled, or true with input
     * disabled, depends on counter parity.
     */
    public static void showReenterHint(PasscodeInputActivity passcodeInputActivity) {
        int i = sCounterA + 55;
        sCounterB = i % 128;
        if (i % 2 == 0) {
            passcodeInputActivity.firstStep = false;
            passcodeInputActivity.headerTextView.setText(R.string.passcode_reenter_hint);
            passcodeInputActivity.passcodeAdapter.notifyItemChanged(0, "");
            passcodeInputActivity.passcodeAdapter.inputEnabled = true;
        } else {
            passcodeInputActivity.firstStep = true;
            passcodeInputActivity.headerTextView.setText(R.string.passcode_reenter_hint);
            passcodeInputActivity.passcodeAdapter.notifyItemChanged(0, "");
            passcodeInputActivity.passcodeAdapter.inputEnabled = false;
        }
        int i1 = sCounterB + 89;
        sCounterA = i1 % 128;
    }

    private static int sKeyInt;
    /**
     * Static key material XORed into every decoded character, together with sKeyInt and sKeyChar.
     */
    private static long sKeyLong = -1499353138166637489L;
    private static char sKeyChar;

    /**
     * Builds a string from cArr. Copies of cArr3 and cArr2 are seeded with c, XORed into the first
     * element, and with i, added to the third. ArrayMixer.mix is called on the copies for each
     * index. The output length always equals cArr.length.
     */
    private static String decodeString(char c, char[] cArr, int i, char[] cArr2, char[] cArr3) {
        int i1 = sCounterA + 109;
        sCounterB = i1 % 128;
        // Cloning keeps the caller's arrays unchanged by the seeding and mixing.
        char[] cArr4 = (char[]) cArr3.clone();
        char[] cArr5 = (char[]) cArr2.clone();
        cArr4[0] = (char) (c ^ cArr4[0]);
        cArr5[2] = (char) (cArr5[2] + i);
        int length = cArr.length;
        char[] cArr6 = new char[length];
        for (int i2 = 0; i2 < length; i2++) {
            int i3 = sCounterB + 115;
            sCounterA = i3 % 128;
            ArrayMixer.mix(cArr4, cArr5, i2);
            // The element index cycles through (i2 + 3) % 4: i2 = 0 uses cArr4[3], i2 = 1 uses
            // cArr4[0], and i2 = 4 uses cArr4[3] again.
            cArr6[i2] = (char) (int) (cArr[i2] ^ cArr4[(i2 + 3) % 4] ^ sKeyLong ^ sKeyInt ^ sKeyChar);
        }
        String str = new String(cArr6);
        int i4 = sCounterB + 19;
        sCounterA = i4 % 128;
        if (i4 % 2 == 0) {
            ((PasscodeInputActivity) null).superHashCode();
        }
        return str;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
