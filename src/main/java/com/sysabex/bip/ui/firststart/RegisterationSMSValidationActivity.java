/*
 * Runs the SMS verification step of registration, where the user enters a five-digit code that the
 * server sent. A hidden edit field holds the typed code and is mirrored into five digit boxes;
 * once it holds five characters, confirmRegister passes the code to sendReply, which calls
 * imosPresenter.sendAuthCode. An incoming SMS can fill in and send the code through the same path.
 * A 30-second countdown, measured from a stored registration timestamp, keeps the resend-by-SMS
 * and resend-by-call buttons hidden until it ends. Presenter callbacks then either save the
 * account credentials and open the profile screen, or show an error and let the user try again;
 * ongoingQuery blocks a second send while one is in flight.
 */
package com.sysabex.bip.ui.firststart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.main.BiPActivity;
import com.sysabex.biputil.ui.base.components.BipEditText;
import com.sysabex.biputil.ui.base.components.BipLinearlayout;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.biputil.ui.base.components.BipToolbar;
import com.sysabex.entities.Imos.response.SendAuthCodeResponseBean;
import com.sysabex.exception.BaseException;
import com.sysabex.bip.stickercaps.exception.ProxyAuthenticationException;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import unnamed.AccountChecker;
import unnamed.BipConfig;
import unnamed.CallHistoryCallback;
import unnamed.ContactNameUtils;
import unnamed.DebugBipConfig;
import unnamed.DeviceUtils;
import com.sysabex.bip.utils.AnalyticsTracker;
import o.AuthPresenter;
import unnamed.GcmRegistrationHelper;
import unnamed.ImosConfigPresenter;
import unnamed.LogTags;
import common.Logger;
import com.sysabex.biputil.network.NetworkUtils;
import com.sysabex.biputil.PreferenceHelper;
import unnamed.PreferencesProvider;
import unnamed.ProgressDialogWrapper;
import unnamed.RegisterUserCallListener;
import unnamed.RegisterUserListener;
import unnamed.SendAuthListener;
import unnamed.SessionManager;
import unnamed.ToastConfig;
import common.ToastHelper;
import unnamed.ToastType;
import unnamed.ComponentInjection;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import unnamed.Layout;
import org.androidannotations.annotations.Extra;
import unnamed.OnTextChanged;
import org.androidannotations.annotations.ViewById;

/**
 * Implements three listener interfaces whose callbacks initViews registers on imosPresenter, so
 * the server's answers to both resend requests and to the code check arrive back on this activity.
 */
@Layout(a = 2131493174)
public class RegisterationSMSValidationActivity extends BaseFragmentActivity implements
                                                                            SendAuthListener,
                                                                            RegisterUserListener,
                                                                            RegisterUserCallListener {
    private CallHistoryCallback permissionManager;
    private final String DEBUG_TAG = "BiP" + RegisterationSMSValidationActivity.class.getSimpleName();
    private final String TAG = RegisterationSMSValidationActivity.class.getSimpleName();
    /**
     * confirmRegister sends only codes of exactly this length; the five digit boxes, setVerCode
     * and the length check in onPassEditText assume five as well, so changing this value means
     * changing all of them.
     */
    private final int VERIFICATION_CODE_SIZE = 5;
    /**
     * Thirty seconds; onTick turns the elapsed part of this into whole seconds for the progress
     * bar, so the bar runs from 0 to 30.
     */
    public final static long COUNTDOWN_MILLIS = 1000 * 30;
    /**
     * True from setSending(true) until setSending(false); while it is set, sendReply drops every
     * further send.
     */
    private AtomicBoolean ongoingQuery;
    @ViewById
    ProgressBar progress;
    private CountDownTimer mCountDownTimer;
    @ViewById
    BipLinearlayout reSendWrapper;
    @ViewById
    BipLinearlayout reSendWrapperCall;
    @ViewById
    BipLinearlayout progressWrapper;
    /**
     * The number that every registration and auth call uses; initViews finishes the screen when it
     * is empty.
     */
    @Extra
    String EXTRA_MSISDN = "EXTRA_MSISDN";
    @Extra
    String EXTRA_COUNTRY_CODE = "EXTRA_COUNTRY_CODE";
    @Extra
    String EXTRA_IVR_SMS_ENABLED = "EXTRA_IVR_SMS_ENABLED";

    /**
     * Decides whether the resend-by-call button appears at timeout; initViews reads it from the
     * intent, and onCountdownTimeout replaces it with the stored "ivr_sms_enabled" preference when
     * that exists.
     */
    private String ivrSmsEnabled;
    private ProgressDialogWrapper progressDialog;
    @Inject
    public AuthPresenter authPresenter;
    @Inject
    public ImosConfigPresenter imosPresenter;

    private SharedPreferences mSharedPref;

    /**
     * Shows the SMS body in the digit boxes and sends the body as the code; setVerCode reads its
     * first five characters, and sendReply ignores it if a send is already running.
     */
    ValidationSmsReceiver validationSmsReceiver = new ValidationSmsReceiver() {
        @Override
        public void onCodeReceived(String messageBody) {
            Logger.debug(TAG, "Code received");
            setVerCode(messageBody);
            sendReply(messageBody);
        }
    };
    @ViewById(2131297562)
    BipEditText passEditText;
    @ViewById(2131297564)
    BipTextView passText1;
    @ViewById(2131297565)
    BipTextView passText2;
    @ViewById(2131297566)
    BipTextView passText3;
    @ViewById(2131297567)
    BipTextView passText4;
    @ViewById(2131297568)
    BipTextView passText5;
    @ViewById(2131296862)
    BipTextView timerInfoText;
    @ViewById
    BipToolbar toolbar;
    @ViewById
    TextView headerText;
    /**
     * Set in initViews and on every tick, cleared only in onCountdownTimeout; both resend handlers
     * and the span return at once while it is true.
     */
    private boolean isCountingDown = false;

    /**
     * Retry action for a clickable text: ignored during the countdown; otherwise it shows
     * progress, records the retry and asks for a new SMS, whose result comes back in
     * onRegisterUserResponse or onRegisterUserError.
     */
    ClickableSpan countdownClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (isCountingDown)
                return;
            toggleGenericProgress(true);
            AnalyticsTracker.track("VerificationRetry", null, RegisterationSMSValidationActivity.this, false);
            imosPresenter.registerUser(EXTRA_MSISDN, EXTRA_COUNTRY_CODE);
        }
    };

    /**
     * Fills authPresenter and imosPresenter; initViews calls both, so injection has to happen
     * first.
     */
    @ComponentInjection
    protected void init() {
        getApplicationComponent().inject(this);
    }

    /**
     * Sets up the toolbar, the listeners, the SMS receiver and the digit-box touch handling; the
     * countdown itself starts later, in onResume.
     */
    @AfterViews
    protected void initViews() {
        // Set the ActionBar
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            headerText.setText(getString(2131691185));
        }
        imosPresenter.addRegisterUserListener(this);
        imosPresenter.addSendAuthListener(this);
        imosPresenter.addRegisterUserCallListener(this);
        // The trimmed device ID goes to authPresenter here; onSendAuthResponse later authenticates
        // with the ID that DeviceUtils reads from preferences.
        String deviceId = DeviceUtils.getDeviceId().trim();
        authPresenter.setDeviceId(deviceId);
        int color = getResources().getColor(2131100156);
        // setProgressTintList needs API 21, so older devices tint the progress drawable with a
        // colour filter instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            progress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            progress.setProgressTintList(ColorStateList.valueOf(color));
        }
        // Created before the SMS receiver is registered just below, because a received code calls
        // sendReply, which reads this flag.
        ongoingQuery = new AtomicBoolean(false);
        permissionManager = new CallHistoryCallback(this);
        // Registered only when SMS permission is granted; onDestroy unregisters under the same
        // check, so the two checks must stay paired.
        if (CallHistoryCallback.hasSmsPermission(this))
            registerReceiver(validationSmsReceiver, validationSmsReceiver.getIntentFilter());
        mSharedPref = PreferencesProvider.getPreferences();
        ivrSmsEnabled = getIntent().getStringExtra("EXTRA_IVR_SMS_ENABLED");
        // An empty number ends the screen and throws, since none of the server calls can run
        // without it.
        if (TextUtils.isEmpty(EXTRA_MSISDN)) {
            finish();
            throw new IllegalArgumentException("MSISDN cannot be null or empty");
        }
        setRegisterUserScreenVisiblity(false);
        progressDialog = new ProgressDialogWrapper(this);
        Logger.error(LogTags.SMS_REG, " smsReg ");
        GcmRegistrationHelper.register(this, false);
        // Set before the first tick so that resend taps are ignored until onResume has started the
        // timer.
        isCountingDown = true;
        
        // A touch on any digit box moves focus to the hidden field and toggles the keyboard on
        // ACTION_DOWN only; returning false lets the view still handle the touch itself.
        passText1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                passEditText.requestFocus();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showOrCloseKeyboard();
                }
                return false;
            }
        });
        
        passText2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                passEditText.requestFocus();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showOrCloseKeyboard();
                }
                return false;
            }
        });
        
        passText3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                passEditText.requestFocus();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showOrCloseKeyboard();
                }
                return false;
            }
        });
        
        passText4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                passEditText.requestFocus();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showOrCloseKeyboard();
                }
                return false;
            }
        });
        
        passText5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                passEditText.requestFocus();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showOrCloseKeyboard();
                }
                return false;
            }
        });
        
        passEditText.requestFocus();
    }
    
    
    /**
     * Reflects only what showOrCloseKeyboard last did, not whether the keyboard is really on
     * screen.
     */
    private boolean isKeyboardOpen = false;

    /**
     * Resend by SMS: ignored during the countdown. Otherwise it clears the code, shows progress
     * and asks for a new SMS; a successful answer in onRegisterUserResponse restarts the
     * countdown.
     */
    @Click
    void reSendWrapper() {
        if (isCountingDown)
            return;
        setRegisterUserScreenVisiblity(false);
        toggleGenericProgress(true);
        setVerCode("");
        AnalyticsTracker.track("VerificationRetry", null, RegisterationSMSValidationActivity.this, false);
        imosPresenter.registerUser(EXTRA_MSISDN, EXTRA_COUNTRY_CODE);

    }

    /**
     * Resend by voice call; the answer comes back through onRegisterUserCallResponse or
     * onRegisterUserCallError.
     */
    @Click
    void reSendWrapperCall() {
        if (isCountingDown) {
            return;
        }
        toggleGenericProgress(true);
        setVerCode("");
        AnalyticsTracker.track("GetCodeByCall", null, RegisterationSMSValidationActivity.this, false);
        imosPresenter.registerUserByCall(EXTRA_MSISDN, EXTRA_COUNTRY_CODE);
    }

    /**
     * Copies the hidden field into the five boxes one character at a time; an index past the end
     * throws and is caught, so that box is blanked. For example "123" fills boxes one to three and
     * blanks four and five.
     */
    @OnTextChanged(a = 2131297562)
    void onPassEditText(TextView edit, CharSequence text) {

        try {
            passText1.setText(passEditText.getText().charAt(0) + "");
        } catch (Exception e) {
            passText1.setText("");
        }

        try {
            passText2.setText(passEditText.getText().charAt(1) + "");
        } catch (Exception e) {
            passText2.setText("");
        }

        try {
            passText3.setText(passEditText.getText().charAt(2) + "");
        } catch (Exception e) {
            passText3.setText("");
        }

        try {
            passText4.setText(passEditText.getText().charAt(3) + "");
        } catch (Exception e) {
            passText4.setText("");
        }

        try {
            passText5.setText(passEditText.getText().charAt(4) + "");
        } catch (Exception e) {
            passText5.setText("");
        }
        
        
        // At exactly five characters the code is checked and sent, and the timer area is hidden;
        // any other length brings the timer area back.
        if(passEditText.getText().length() == 5){
            confirmRegister();
            setRegisterUserScreenVisiblity(true);
        }
        else{
            setRegisterUserScreenVisiblity(false);
        }
    }
    
    // Toggles the soft keyboard for the hidden code field when a digit box is touched.
    private void showOrCloseKeyboard() {
        // Both branches toggle the keyboard and differ only in the show flag they pass, then flip
        // isKeyboardOpen.
        if (isKeyboardOpen) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(
                    passEditText.getApplicationWindowToken(),
                    InputMethodManager.SHOW_IMPLICIT, 0);
            isKeyboardOpen = false;
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(
                    passEditText.getApplicationWindowToken(),
                    InputMethodManager.SHOW_FORCED, 0);
            isKeyboardOpen = true;
        }
    }

    /**
     * Shows the timer area, hides both resend buttons, and counts down whatever is left of the 30
     * seconds since the timestamp. For example, a timestamp from 12 s ago gives 18000 ms; one from
     * 40 s ago gives a negative value, so the timeout runs at once.
     */
    private void startCountDownAsTimestampDiff(long timestamp) {
        progressWrapper.setVisibility(View.VISIBLE);
        reSendWrapper.setVisibility(View.GONE);
        reSendWrapperCall.setVisibility(View.GONE);
        timerInfoText.setVisibility(View.VISIBLE);
        long millis = COUNTDOWN_MILLIS - (System.currentTimeMillis() - timestamp);
        if (millis > 0)
            startCountDown(millis);
        else
            onCountdownTimeout();
    }

    /**
     * Cancels any running timer first so that only one timer updates the views; it ticks once a
     * second.
     */
    private void startCountDown(long millis) {
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        mCountDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isCountingDown = true;
                // The text shows the seconds left, and the bar shows the seconds elapsed: at 18000
                // ms remaining, the text says 18 and the bar is set to (30000 - 18000) / 1000 =
                // 12.
                timerInfoText.setText(Html.fromHtml(getString(2131691182, millisUntilFinished / 1000)));
                progress.setProgress((int) (COUNTDOWN_MILLIS - millisUntilFinished) / 1000);
            }

            @Override
            public void onFinish() {
                onCountdownTimeout();
            }
        }.start();
    }

    /**
     * Ends the countdown, clears the code and shows the SMS resend button. The call button appears
     * only when the flag is non-empty and not "false" in any letter case, so "TRUE" shows it.
     */
    public void onCountdownTimeout() {
        ivrSmsEnabled = mSharedPref.getString("ivr_sms_enabled", ivrSmsEnabled);
        isCountingDown = false;
        setVerCode("");
        reSendWrapper.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(ivrSmsEnabled) || ivrSmsEnabled.equalsIgnoreCase("false")) {

            reSendWrapperCall.setVisibility(View.GONE);

        } else {

            reSendWrapperCall.setVisibility(View.VISIBLE);

        }
        timerInfoText.setVisibility(View.GONE);
        progressWrapper.setVisibility(View.GONE);
    }

    /**
     * true hides the timer text and the progress area. With false, each hidden resend button
     * adjusts them; when both buttons are hidden the second check runs last, so the timer text
     * ends hidden and the progress area visible.
     */
    private void setRegisterUserScreenVisiblity(boolean visible) {
        if (visible) {
            timerInfoText.setVisibility(View.GONE);
            progressWrapper.setVisibility(View.GONE);
        } else {
            if (reSendWrapper.getVisibility() == View.GONE) {
                timerInfoText.setVisibility(View.VISIBLE);
                progressWrapper.setVisibility(View.VISIBLE);
            }
            if (reSendWrapperCall.getVisibility() == View.GONE) {
                timerInfoText.setVisibility(View.GONE);
                progressWrapper.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With a stored account ID and the profile-cancelled flag explicitly false (the default is
     * true), the user goes straight to the main screen. Otherwise the countdown resumes from the
     * stored attempt time. With no stored time, "now" is used, which gives the full 30 seconds,
     * and coming back to the screen continues the remaining time instead of restarting it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!ContactNameUtils.isEmpty(PreferenceHelper.getString("account_jabberID", ""))
                && !PreferencesProvider.getPreferences().getBoolean("registeration_profile_cancelled", true)) {
            leadUserToBiPActivity();
        } else {
            startCountDownAsTimestampDiff(mSharedPref.getLong("registration_attempt_ts", System.currentTimeMillis()));
        }
    }

    /**
     * Opens the main screen with clear-top, new-task and single-top flags, then finishes this
     * screen so that back does not return here.
     */
    private void leadUserToBiPActivity() {
        Intent startMyProfileActivity = new Intent();
        startMyProfileActivity.setClass(RegisterationSMSValidationActivity.this,
                BiPActivity.class);
        startMyProfileActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(startMyProfileActivity);
        finish();
    }

    @Override
    protected boolean isLoadContactsAllowed() {
        return false;
    }

    /**
     * Returns to the phone-number screen through its generated builder with c(true), then
     * finishes; onBackPressed also sets b(true).
     */
    public void HeaderBackClick(View v) {
        RegisterationPhoneNumberActivity_.intent(this)
                .c(true)
                .a();
        finish();
    }

    /**
     * Checks the network first and returns with the code untouched when offline. A five-character
     * code is sent; any other code shows an error and is cleared.
     */
    public void confirmRegister() {
        String myCode = getVerCode();

        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            NetworkUtils.showNoConnection(this, getApplicationContext());
            return;
        }

        if (!TextUtils.isEmpty(myCode) && myCode.length() == VERIFICATION_CODE_SIZE) {
            sendReply(myCode);
        } else {
            ToastHelper.cancel();
            ToastHelper.make(this, 2131691180, ToastType.ERROR).show();
            setVerCode("");
        }

    }

    private String getVerCode() {
        String myCode;
        myCode = passEditText.getText().toString();
        return myCode;
    }

    /**
     * An empty string clears the boxes and the hidden field, and clearing the field fires
     * onPassEditText again. Any other value fills only the boxes from its first five characters
     * and leaves the field, so getVerCode still returns what was typed; a value shorter than five
     * throws StringIndexOutOfBoundsException.
     */
    private void setVerCode(String mVerCode) {
        if (mVerCode.equalsIgnoreCase("")) {
            passText1.setText("");
            passText2.setText("");
            passText3.setText("");
            passText4.setText("");
            passText5.setText("");
            passEditText.setText("");
            
        } else {
            passText1.setText(mVerCode.charAt(0) + "");
            passText2.setText(mVerCode.charAt(1) + "");
            passText3.setText(mVerCode.charAt(2) + "");
            passText4.setText(mVerCode.charAt(3) + "");
            passText5.setText(mVerCode.charAt(4) + "");
        }
    }

    /**
     * Shows a non-cancelable dialog while sending. On false it dismisses the dialog and builds a
     * new wrapper for the next send, then sets ongoingQuery to match.
     */
    private void setSending(boolean sending) {
        if (sending) {
            progressDialog.setCancelable(false).show();
        } else {
            progressDialog.dismiss();
            progressDialog = new ProgressDialogWrapper(RegisterationSMSValidationActivity.this);
        }
        ongoingQuery.set(sending);
    }


    /**
     * synchronized together with the flag, so that an SMS code and a typed code arriving at the
     * same time produce only one sendAuthCode call. The flag is cleared only by setSending(false)
     * in the success and error callbacks.
     */
    private synchronized void sendReply(String verCode) {
        if (ongoingQuery.get()) {
            Logger.error(TAG, "Previous query is already sent");
            return;
        }
        setSending(true);
        imosPresenter.sendAuthCode(EXTRA_MSISDN, verCode);
    }

    /**
     * Cancels the timer so that no tick touches the views after destroy, and unregisters the
     * receiver under the same permission check used to register it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        ToastHelper.cancel();
        if (CallHistoryCallback.hasSmsPermission(this))
            unregisterReceiver(validationSmsReceiver);
    }

    /**
     * Clears the dialog and the send flag, cleans the session and opens the profile screen with
     * clear-top, new-task and single-top flags through the builder's b(...); a() starts it, and
     * this screen then finishes.
     */
    private void leadUserToNextActivity() {
        setSending(false);
        Logger.error(getClass().getName(), MyProfileActivity.class.getName() + " starting");
        SessionManager.cleanup(mContext);
        MyProfileActivity_.intent(RegisterationSMSValidationActivity.this)
                .b(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .a();
        finish();
    }

    /**
     * Back always leads to the phone-number screen with c(true) and b(true) instead of simply
     * closing this screen.
     */
    @Override
    public void onBackPressed() {
        RegisterationPhoneNumberActivity_.intent(this)
                .c(true)
                .b(true)
                .a();
        finish();
    }

    /**
     * The toolbar's up arrow takes the same path as back; returning true marks the navigation as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Acts only when the response has no password. It stores the current time as the attempt time,
     * which later onResume calls count from, stores the user ID when present, and stores the
     * first-registration value, "false" when missing, in both preference stores. It then restarts
     * the full countdown.
     */
    @Override
    public void onRegisterUserResponse(SendAuthCodeResponseBean responseBean) {
        toggleGenericProgress(false);
        if (responseBean.getPassword() == null) {
            SharedPreferences.Editor editor = mSharedPref.edit();
            editor.putLong("registration_attempt_ts", System.currentTimeMillis());
            if (responseBean.getEncryptedId() != null) {
                editor.putString("MIXPANEL_USER_ID", responseBean.getEncryptedId());
            }
            String firstReg = "false";
            if (responseBean.getFirstreg() != null) {
                firstReg = responseBean.getFirstreg();
            }
            editor.putString("MIXPANEL_FIRST_REG", firstReg);
            editor.apply();
            PreferenceHelper.put("MIXPANEL_FIRST_REG", firstReg, true);
            startCountDownAsTimestampDiff(System.currentTimeMillis());
        }
    }

    /**
     * Shows a generic error; the countdown stays finished, so the resend buttons remain available.
     */
    @Override
    public void onRegisterUserError(Throwable throwable) {
        toggleGenericProgress(false);
        ToastHelper.cancel();
        ToastHelper.make(this, 2131691043, ToastType.ERROR).show();
    }

    /**
     * Same bookkeeping as onRegisterUserResponse, but for the voice-call request.
     */
    @Override
    public void onRegisterUserCallResponse(SendAuthCodeResponseBean user) {
        toggleGenericProgress(false);
        Logger.error(TAG, "onRegisterUserCallResponse");
        if (user.getPassword() == null) {

            SharedPreferences.Editor editor = mSharedPref.edit();
            editor.putLong("registration_attempt_ts", System.currentTimeMillis());
            if (user.getEncryptedId() != null) {
                editor.putString("MIXPANEL_USER_ID", user.getEncryptedId());
            }
            String firstReg = "false";
            if (user.getFirstreg() != null) {
                firstReg = user.getFirstreg();
            }
            editor.putString("MIXPANEL_FIRST_REG", firstReg);
            editor.apply();
            PreferenceHelper.put("MIXPANEL_FIRST_REG", firstReg, true);
            startCountDownAsTimestampDiff(System.currentTimeMillis());

        }
    }

    /**
     * Maps BaseException error codes 11–14 and 99 to their own messages, any other code to a
     * default message, and any other throwable to a separate message; code 99 uses the same string
     * resource as onRegisterUserError.
     */
    @Override
    public void onRegisterUserCallError(Throwable throwable) {
        String errorMessage;
        toggleGenericProgress(false);
        Logger.error(TAG, "onRegisterUserCallError");
        AnalyticsTracker.track("VerificationFail", null, this, false);

        if (throwable instanceof BaseException) {
            switch (((BaseException) throwable).getErrorCode()) {
                case 14:
                    errorMessage = getString(2131690671);
                    break;
                case 99:
                    errorMessage = getString(2131691043);
                    break;
                case 13:
                    errorMessage = getString(2131690748);
                    break;
                case 12:
                    errorMessage = getString(2131690749);
                    break;
                case 11:
                    errorMessage = getString(2131690429);
                    break;
                default:
                    errorMessage = getString(2131690802);

            }
        } else
            errorMessage = getString(2131690497);
        ToastHelper.cancel();
        ToastHelper.make(this, errorMessage, ToastType.ERROR).show();
    }

    /**
     * Saves the credentials from a successful code check: username, account ID (the number plus
     * the configured domain), password, resource (taken from the agent), and the feature and VoIP
     * host lists as their toString() text or "", logging empty lists. The account ID also goes to
     * PreferenceHelper, which onResume checks.
     */
    @Override
    public void onSendAuthResponse(SendAuthCodeResponseBean sendAuthCodeResponseBean) {
        Logger.error(TAG, "onSendAuthResponse");
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString("username", EXTRA_MSISDN);
        editor.putString("account_jabberID", EXTRA_MSISDN + BipConfig.getInstance().getDomain());
        editor.putString("register_msisdn", EXTRA_MSISDN);
        editor.putString("password", sendAuthCodeResponseBean.getPassword());
        editor.putString("account_resource", sendAuthCodeResponseBean.getAgent());
        if (sendAuthCodeResponseBean.getEncryptedId() != null) {
            editor.putString("MIXPANEL_USER_ID", sendAuthCodeResponseBean.getEncryptedId());
        }
        String firstReg = "false";
        if (sendAuthCodeResponseBean.getFirstreg() != null) {
            firstReg = sendAuthCodeResponseBean.getFirstreg();
        }
        editor.putString("MIXPANEL_FIRST_REG", firstReg);
        String featureListString = "";
        if (sendAuthCodeResponseBean.getFeaturelist() != null) {
            featureListString = sendAuthCodeResponseBean.getFeaturelist().toString();
        }
        editor.putString("feature_list", featureListString);
        if (TextUtils.isEmpty(featureListString)) {
            Logger.error(TAG, "onSendAuthResponse=>featureList empty");
        }
        String voipHostListString = "";
        if (sendAuthCodeResponseBean.getVoipHostList() != null)
            voipHostListString = sendAuthCodeResponseBean.getVoipHostList().toString();
        editor.putString("voip_host_list", voipHostListString);
        if (TextUtils.isEmpty(voipHostListString)) {
            Logger.error(TAG, "onSendAuthResponse=>hostList empty");
        }
        editor.apply();
        PreferenceHelper.put("account_jabberID", EXTRA_MSISDN + BipConfig.getInstance().getDomain(), true);
        PreferenceHelper.put("MIXPANEL_FIRST_REG", firstReg, true);

        // Starts authentication with the stored device ID; AccountChecker then decides whether to
        // open the profile screen.
        authPresenter.authenticate(DeviceUtils.getDeviceId(PreferencesProvider.getPreferences()));
        AccountChecker accountChecker = new AccountChecker(mContext);

        // Without a created account the user sees a toast, the send flag is cleared and the screen
        // closes, so registration has to start again.
        if ((accountChecker.isAccountCreated())) {
            leadUserToNextActivity();
        } else {
            Logger.warn(new StringBuilder("[IMOS]").append("SENDAUTHCODE RESPONSE - onSuccess()").append(
                    "[BiP account cannot be created.]"));
            Toast.makeText(getApplicationContext(), "BiP account cannot be created.", Toast.LENGTH_LONG).show();
            setSending(false);
            finish();
            return;
        }

    }

    /**
     * Listener hooks with no effect here; setSending drives the progress dialog instead.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * A proxy authentication error shows its own toast and clears the send flag but keeps the
     * code. Any other error shows a toast (lasting 15 s under the debug config), clears the flag
     * and the code, and refocuses the field so the user can type again.
     */
    @Override
    public void onSendAuthError(Throwable throwable) {
        AnalyticsTracker.track("VerificationFail", null, this, false);
        if (throwable instanceof ProxyAuthenticationException) {
            ToastHelper.cancel();
            ToastHelper.make(mContext, 2131690802, ToastType.ERROR).show();
            setSending(false);
            return;
        }
        ToastHelper.cancel();
        ToastHelper toastHelper = ToastHelper.make(RegisterationSMSValidationActivity.this, 2131691183,
                ToastType.ERROR);
        if (BipConfig.getInstance() instanceof DebugBipConfig) {
            toastHelper.setConfig(new ToastConfig.Builder().setDuration(15000).build());
        }
        toastHelper.show();

        setSending(false);
        setVerCode("");
        passEditText.requestFocus();
    }
}
