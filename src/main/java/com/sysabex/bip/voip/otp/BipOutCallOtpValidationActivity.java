/*
 * Runs the number check that gates an outgoing call or a call-settings entry. onCreate reads the
 * registered number and country from preferences and registers this activity for the presenter's
 * verify, register and progress callbacks. It then asks the presenter for an HTTP check or goes to
 * requestOtp. requestOtp has the presenter send an SMS code, and a successful send opens a dialog
 * with a 30-second countdown. A typed or SMS-captured code goes through sendCode, and the verify
 * callbacks then start the call or set a result, count a wrong code, or finish. isCountingDown
 * blocks repeat SMS requests while the timer runs, and ongoingQuery blocks a second verify while
 * one is pending.
 */
package com.sysabex.bip.voip.otp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.firststart.ValidationSmsReceiver;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.biputil.ui.base.components.BipCheckBox;
import com.sysabex.biputil.ui.base.components.BipEditText;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.entities.Imos.request.SendOtpAuthCodeRequestBean;
import com.sysabex.entities.Imos.response.ResponseCodeEmptyResponseBean;
import com.sysabex.entities.Imos.response.SendOtpAuthCodeResponseBean;
import com.sysabex.exception.BaseException;
import com.sysabex.bip.stickercaps.exception.ProxyAuthenticationException;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import unnamed.AlertBox;
import androidx.appcompat.app.AlertDialog;
import unnamed.CallHistoryCallback;
import unnamed.CarrierHelper;
import unnamed.ImosConfigPresenter;
import unnamed.LoadingDialog;
import common.Logger;
import unnamed.NetworkStateHelper;
import androidx.annotation.NonNull;
import unnamed.OtpRegisterListener;
import unnamed.OtpVerificationManager;
import unnamed.OtpVerifyListener;
import common.PermissionCallback;
import unnamed.PreferencesProvider;
import unnamed.ProgressListener;
import common.ToastHelper;

/**
 * Confirms the registered number before an outgoing call or for the call settings. It tries an
 * HTTP check when checkSysabex3G() holds and otherwise sends an SMS one-time code. Every final
 * outcome, whether success, cancel, offline or too many errors, ends in finish().
 */
public class BipOutCallOtpValidationActivity extends BaseFragmentActivity implements
        OtpVerifyListener, OtpRegisterListener, ProgressListener {

    private static final String TAG = "BipOutCallOtpValidation";
    /**
     * Typed codes must be exactly this many characters; codes captured by the SMS receiver go
     * straight to sendCode and skip this length check.
     */
    private final int VERIFICATION_CODE_SIZE = 5;
    /**
     * Parallel to countryTextCodes: selectCountryWithIndex reads both arrays at the same index, so
     * the two resource arrays must keep matching order and length.
     */
    String[] countryNums;
    String[] countryTextCodes;
    private AlertBox showAlertBox;
    private String msisdn;
    private String msisdnToCall;
    private boolean doNotFormat;
    /**
     * Reset to zero each time the code dialog is shown; handleVerifyOtpOnFailure finishes the
     * activity once it reaches 3.
     */
    private int wrongOtpCount;
    private BipTextView timerInfoText;
    private CallHistoryCallback permissionManager;
    private TextView smsCodeEditText;
    /**
     * Created fresh each time the dialog is built and true only while a verify request is pending;
     * it is null until then.
     */
    private AtomicBoolean ongoingQuery;
    private Context mContext;
    private CountDownTimer mCountDownTimer;
    /**
     * Time in milliseconds before the retry link replaces the countdown text.
     */
    public static final long COUNTDOWN_MILLIS = 30000;
    /**
     * Registered only when the SMS permission is granted in requestOtp. A matched code fills the
     * field and is submitted at once; the null check drops codes that arrive before the dialog has
     * created the field and the query flag.
     */
    ValidationSmsReceiver validationSmsReceiver = new ValidationSmsReceiver() {
        @Override
        public void onCodeMatched(String smsStr) {
            Logger.debug(TAG, "Code received");
            if (smsCodeEditText == null || ongoingQuery == null) {
                return;
            }
            setVerCode(smsStr);
            sendCode(smsStr);
        }
    };

    @Inject
    public ImosConfigPresenter imosPresenter;
    private String currentCountryTextCode;
    private String currentCountryPhoneCode;
    /**
     * Set true on every timer tick and false on timeout; while it is true, requestOtp returns
     * without sending.
     */
    private boolean isCountingDown = false;
    private SharedPreferences mSharedPref;
    private LoadingDialog progressDialog;
    private String countryCode;
    /**
     * Attached in onCountdownTimeout to the first underlined part of the retry text; a tap
     * requests a new SMS code.
     */
    ClickableSpan countdownClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Logger.info(TAG, "countdownClickableSpan");
            requestOtp();
        }
    };
    private AlertDialog otpVerificationDialog;
    private BipCheckBox doNotAskAgainCheckBox;
    /**
     * Mirrors the checkbox and is written to OtpVerificationManager only in
     * handleVerifyOtpOnSuccess.
     */
    private boolean doNotAskAgainChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final String tag = "onCreate=>";
        super.onCreate(savedInstanceState);

        Logger.info(TAG, "onCreate");

        mContext = this;

        // Injection must come before the register calls, since imosPresenter is not set until it
        // runs.
        getApplicationComponent().inject(this);

        imosPresenter.registerOtpVerifyListener(this);
        imosPresenter.registerOtpRegisterListener(this);
        imosPresenter.registerProgressListener(this);

        mSharedPref = PreferencesProvider.getPreferences();
        // An empty default sends the activity to the early finish below; the country falls back to
        // "TR".
        msisdn = mSharedPref.getString("register_msisdn", "");
        countryCode = mSharedPref.getString("country_code", "TR");

        countryTextCodes = getResources().getStringArray(R.array.country_phone_codes);
        countryNums = getResources().getStringArray(R.array.country_phone_nums);

        currentCountryTextCode = countryCode;
        // A fixed code that setupForDefaultLocale may replace.
        currentCountryPhoneCode = getDefaultCountryPhoneCode();

        // this will override currentCountryTextCode and currentCountryPhoneCode if possible
        setupForDefaultLocale(getIndexOfStringInArray(countryTextCodes, currentCountryTextCode));

        // Neither path can run without a registered number. The activity is marked finishing
        // and onCreate returns, so nothing below runs.
        if (TextUtils.isEmpty(msisdn)) {
            Logger.info(TAG, tag + "MSISDN cannot be null or empty");
            finish();
            return;
        }

        // Created only after the number check, so an early finish builds no dialogs.
        progressDialog = new LoadingDialog(this);
        permissionManager = new CallHistoryCallback(this);

        if (getIntent().hasExtra("EXTRA_MSISDN_TO_CALL")) {
            msisdnToCall = getIntent().getStringExtra("EXTRA_MSISDN_TO_CALL");
        }
        if (getIntent().hasExtra("EXTRA_FROM_DIALPAD")) {
            doNotFormat = getIntent().getBooleanExtra("EXTRA_FROM_DIALPAD", false);
        }

        // With a number to call, the HTTP check is tried only when a verification session exists
        // and do-not-ask-again is off; otherwise the SMS code is requested directly. From call
        // settings, the HTTP check is always tried first.
        if (!TextUtils.isEmpty(msisdnToCall)) {
            if (OtpVerificationManager.getInstance().hasVerificationSession() &&
                    !OtpVerificationManager.getInstance().isDoNotAskAgain()) {
                tryHttpVerification();
            } else {
                Logger.info(TAG, tag + "otp verification not successful, request otp");
                requestOtp();
            }
        } else {
            // started from CallSettingsActivity
            Logger.info(TAG, tag + "called from CallSettingsActivity");
            tryHttpVerification();
        }
    }

    /**
     * The presenter's answer arrives through the listener callbacks registered in onCreate.
     */
    private void tryHttpVerification() {
        final String tag = "tryHttpVerification=>";
        Logger.info(TAG, "tryHttpVerification");

        // The HTTP check is used only when checkSysabex3G() holds; every other case falls back to
        // the SMS code.
        if (checkSysabex3G()) {
            Logger.info(TAG, "onCreate=>Sysabex 3G, request http verification");

            // Being offline ends the activity instead of falling back to SMS, because the SMS
            // request needs the network too.
            if (NetworkStateHelper.isOffline(getApplicationContext())) {
                Toast.makeText(mContext, R.string.network_unreachable_error, Toast.LENGTH_SHORT).show();
                Logger.info(TAG, tag + "finish");
                finish();
            } else {
                imosPresenter.requestHttpVerification();
            }
        } else {
            Logger.info(TAG, "onCreate=>not Sysabex 3G, request otp");
            requestOtp();
        }
    }

    public void requestOtp() {
        final String tag = "requestOtp=>";
        Logger.info(TAG, tag + "countryCode: " + countryCode + ", msisdn: " + msisdn);

        // showBipOutCallOtpDialog starts the countdown, so once the dialog has appeared this
        // blocks a new request until the 30 seconds run out.
        if (isCountingDown) {
            Logger.info(TAG, tag + "isCountingDown, return");
            return;
        }

        if (NetworkStateHelper.isOffline(getApplicationContext())) {
            Toast.makeText(mContext, R.string.network_unreachable_error, Toast.LENGTH_SHORT).show();
            Logger.info(TAG, tag + "finish");
            finish();
        } else {
            if (msisdn != null) {
                // Both grant and denial send the request, so the SMS is sent either way; only a
                // grant registers the receiver that can fill in the code automatically.
                // onRationale does nothing.
                permissionManager.requestPermission(new PermissionCallback() {
                    @Override
                    public void onRationale() {

                    }

                    @Override
                    public void onGranted() {
                        registerReceiver(validationSmsReceiver, validationSmsReceiver
                                .getIntentFilter());
                        sendOtpRequest();
                    }

                    @Override
                    public void onDenied() {
                        sendOtpRequest();
                    }
                });
            } else {
                showAlert();
            }
        }
    }

    private void sendOtpRequest() {
        final String tag = "sendOtpRequest";
        Logger.info(TAG, tag);

        // The loading dialog is non-cancelable and stays up until handleRequestOtpOnSuccess or
        // onRegisterOtpError turns it off.
        setSendingOtpRequest(true);
        imosPresenter.sendOtp();
    }

    private void handleRequestOtpOnSuccess() {
        final String tag = "handleRequestOtpOnSuccess";
        Logger.info(TAG, tag);
        setSendingOtpRequest(false);
        showBipOutCallOtpDialog(mContext);
    }

    /**
     * On hide, the old dialog is dismissed and replaced with a new instance, so the next show
     * always uses a fresh LoadingDialog.
     */
    private void setSendingOtpRequest(boolean isSending) {
        final String tag = "setSendingOtpRequest=>";
        Logger.info(TAG, tag + "isSending: " + isSending);

        if (isSending) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
            }
            progressDialog.setCancelable(false).show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new LoadingDialog(this);
        }
    }

    private void showAlert() {
        final String tag = "showAlert=>";
        Logger.info(TAG, "showAlert");

        // The only button dismisses the box and ends the activity.
        showAlertBox = new AlertBox(this, getResources().getString(R.string.opps_wrong_txt),
                getResources().getString(R.string.msisdn_error_explanation), true, new AlertBox.ClickListener() {

            @Override
            public void onClick(final AlertBox dialog) {
                dialog.dismiss();
                Logger.info(TAG, tag + "finish");
                finish();
            }
        }, null);
        showAlertBox.show();
    }

    private void showBipOutCallOtpDialog(Context context) {
        final String tag = "showBipOutCallOtpDialog=>";
        Logger.info(TAG, "showBipOutCallOtpDialog");

        // Passing the current time makes the difference close to zero, so the full 30-second
        // countdown starts. This and the error reset run before the visibility check, so a
        // repeated call restarts the timer on an already open dialog.
        startCountDownAsTimestampDiff(System.currentTimeMillis());

        wrongOtpCount = 0;
        if (otpVerificationDialog != null && otpVerificationDialog.isShowing()) {
            Logger.info(TAG, tag + "dialog is already visible");
            return;
        }

        Logger.info(TAG, tag + "show dialog");
        // A new flag for each built dialog means a pending state from an earlier dialog does not
        // carry over.
        ongoingQuery = new AtomicBoolean(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.BipThemeDialogBaseTheme));
        builder.setTitle(R.string.alert_sms_gate_header);
        View smsArea = this.getLayoutInflater().inflate(R.layout.alert_dialog_sms_verification, null);

        builder.setView(smsArea);

        timerInfoText = (BipTextView) smsArea.findViewById(R.id.countdown_text);
        smsCodeEditText = (BipEditText) smsArea.findViewById(R.id.smsCode);
        doNotAskAgainCheckBox = (BipCheckBox) smsArea.findViewById(R.id.do_not_ask_again_checkbox);
        // The box starts from the stored preference, and the field copies it so an unchanged box
        // is still saved on success.
        doNotAskAgainCheckBox.setChecked(OtpVerificationManager.getInstance().isDoNotAskAgain());
        doNotAskAgainChecked = doNotAskAgainCheckBox.isChecked();
        doNotAskAgainCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                doNotAskAgainChecked = isChecked;
            }
        });
        // From call settings the box is shown but cannot be changed; its stored value is still
        // written back on success.
        if (TextUtils.isEmpty(msisdnToCall)) {
            // msisdnToCall is empty when started from CallSettingsActivity
            doNotAskAgainCheckBox.setEnabled(false);
        } else {
            doNotAskAgainCheckBox.setEnabled(true);
        }

        // click handler is set in onShow so the dialog stays open on a wrong code
        builder.setPositiveButton(R.string.send_sms, null);

        // Cancel, like the back-key cancel listener below, ends the activity.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Logger.info(TAG, tag + "finish");
                finish();
            }
        });

        otpVerificationDialog = builder.create();
        otpVerificationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.info(TAG, "onCancel=>finish");
                finish();
            }
        });

        // The button is reachable only after show, and replacing its listener here keeps the
        // dialog from closing on its own, so verifyOtp decides whether it stays open.
        otpVerificationDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                otpVerificationDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        verifyOtp();
                    }
                });
            }
        });
        // Keeps the keyboard open so the code can be typed at once.
        otpVerificationDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        otpVerificationDialog.show();
    }

    public void verifyOtp() {
        final String tag = "verifyOtp=>";
        Logger.info(TAG, "verifyOtp");

        // The offline check comes first, so no code is sent without a network. For example, "1234"
        // gets an error toast and clears the field, while "12345" goes to sendCode.
        String verCode = getVerCode();
        if (NetworkStateHelper.isOffline(getApplicationContext())) {
            Toast.makeText(mContext, R.string.network_unreachable_error, Toast.LENGTH_SHORT).show();
            Logger.info(TAG, tag + "finish");
            finish();
        } else if (!TextUtils.isEmpty(verCode) && verCode.length() == VERIFICATION_CODE_SIZE) {
            sendCode(verCode);
        } else {
            Toast.makeText(mContext, R.string.alert_sms_gate_error, Toast.LENGTH_SHORT).show();
            setVerCode("");
        }
    }

    /**
     * The method is synchronized and checks the flag, so when the SMS receiver and the send button
     * both submit, only the first request goes out until setSendingCode(false) clears the flag.
     * The request bean is used only for its logged text; the presenter receives the raw code.
     */
    private synchronized void sendCode(final String verifyCode) {
        final String tag = "sendCode=>";
        Logger.info(TAG, "sendCode");

        if (ongoingQuery.get()) {
            Logger.info(TAG, "Previous query is already sent");
        } else {
            setSendingCode(true);
            SendOtpAuthCodeRequestBean request = new SendOtpAuthCodeRequestBean(verifyCode);
            Logger.info(TAG, tag + "request: " + request.toString());
            imosPresenter.verifyOtpCode(verifyCode);
        }
    }

    @Override
    public void onVerifyOtpResponse(ResponseCodeEmptyResponseBean response) {
        final String tag = "sendCode=>onSuccess, ";
        // Only status 200 counts as a match; a null response or any other code is treated as a
        // wrong code.
        if (response != null) {
            Logger.info(TAG, tag + "status: " + response.code);
            if (response.code == 200) {
                handleVerifyOtpOnSuccess();
            } else {
                handleVerifyOtpOnFailure(null);
            }
        } else {
            Logger.info(TAG, tag + "response null");
            handleVerifyOtpOnFailure(null);
        }
    }

    @Override
    public void onVerifyOtpError(Throwable error) {
        final String tag = "sendCode=>onFailure, ";
        // Every error, whatever its type, goes to the failure handler; only BaseException
        // contributes a logged status.
        if (error != null && error instanceof BaseException) {
            Logger.info(TAG, tag + "status: " + ((BaseException) error).getStatusCode());
        } else {
            Logger.info(TAG, tag + "result or response null");
        }
        handleVerifyOtpOnFailure(error);
    }

    private void handleVerifyOtpOnSuccess() {
        final String tag = "handleVerifyOtpOnSuccess=>";
        Logger.info(TAG, "handleVerifyOtpOnSuccess");

        // The choice is saved and the verified flag set before the call starts. Without a number
        // to call, RESULT_FIRST_USER tells the caller that verification passed.
        setSendingCode(false);
        OtpVerificationManager.getInstance().setDoNotAskAgain(doNotAskAgainChecked);
        OtpVerificationManager.getInstance().setVerified(true);
        if (!TextUtils.isEmpty(msisdnToCall)) {
            CallManager.getInstance().startCall(mContext, msisdnToCall, doNotFormat);
        } else {
            // request intent from call handling activities
            setResult(RESULT_FIRST_USER);
        }
        Logger.info(TAG, tag + "finish");
        finish();
    }

    private void handleVerifyOtpOnFailure(Throwable t) {
        final String tag = "handleVerifyOtpOnFailure=>";
        Logger.info(TAG, "handleVerifyOtpOnFailure");

        // This clears ongoingQuery so the user can submit another code.
        setSendingCode(false);

        // Status 407 ends the activity at once. Any other failure clears the field and counts as a
        // wrong code, so failures one and two keep the dialog open and the third finishes.
        if (t != null && t instanceof BaseException &&
                ((BaseException) t).getStatusCode() == 407) {
            Toast.makeText(mContext, R.string.your_line_is_disconnected_please_contract_your_operator, Toast.LENGTH_SHORT).show();
            Logger.info(TAG, tag + "finish");
            finish();
        } else {
            Toast.makeText(mContext, R.string.alert_sms_gate_no_match, Toast.LENGTH_SHORT).show();
            setVerCode("");
            wrongOtpCount++;

            if (wrongOtpCount >= 3) {
                Logger.info(TAG, tag + "finish");
                finish();
            }
        }
    }

    /**
     * Needs the dialog to have been built, since smsCodeEditText is assigned in
     * showBipOutCallOtpDialog.
     */
    private String getVerCode() {

        return smsCodeEditText.getText().toString();
    }

    private void setVerCode(String code) {

        smsCodeEditText.setText(code);
    }

    /**
     * Shows or hides the loader and sets ongoingQuery to match; like setSendingOtpRequest, it
     * replaces the dialog with a new instance after dismissing it.
     */
    private void setSendingCode(boolean isSending) {
        final String tag = "setSendingCode=>";
        Logger.info(TAG, tag + "isSending: " + isSending);

        if (isSending) {
            progressDialog.setCancelable(false).show();
        } else {
            progressDialog.dismiss();
            progressDialog = new LoadingDialog(this);
        }
        ongoingQuery.set(isSending);
    }

    /**
     * Presenter progress callbacks map to the base activity's generic progress indicator.
     */
    @Override
    public void showProgress() {
        toggleGenericProgress(true);
    }

    @Override
    public void hideProgress() {
        toggleGenericProgress(false);
    }

    /**
     * Example: a request made 12 s ago leaves 30000 - 12000 = 18000 ms on the countdown, while 30
     * s or more shows the retry link at once.
     */
    private void startCountDownAsTimestampDiff(long requestTimestamp) {
        final String tag = "startCountDownAsTimestampDiff";
        Logger.info(TAG, tag);

        long timeDiff = System.currentTimeMillis() - requestTimestamp;
        long timeRemaining = COUNTDOWN_MILLIS - timeDiff;
        if (timeRemaining > 0) {
            // start the countdown
            startCountDown(timeRemaining);
        } else {
            // show the retry link
            onCountdownTimeout();
        }
    }

    private void startCountDown(long millisInFuture) {
        final String tag = "startCountDown";
        Logger.info(TAG, tag);

        // The previous timer is cancelled so only one timer ever updates the text and flag.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        // Ticks every 1000 ms; integer division shows whole seconds, so 29500 ms left displays 29.
        mCountDownTimer = new CountDownTimer(millisInFuture, 1000) {
            public void onTick(long millisUntilFinished) {
                isCountingDown = true;
                Object[] args = {"+" + msisdn, millisUntilFinished / 1000};
                timerInfoText.setText(Html.fromHtml(getString(R.string.sms_security_gate_explanation, args)));
            }

            public void onFinish() {
                onCountdownTimeout();
            }
        }.start();
    }

    public void onCountdownTimeout() {
        final String tag = "onCountdownTimeout";
        Logger.info(TAG, tag);

        // Clearing the flag is what lets the retry link's requestOtp go through.
        isCountingDown = false;
        SpannableString restartSpannableString = SpannableString.valueOf(Html.fromHtml(getString(R.string.repeat_request)));
        UnderlineSpan[] underlineSpanArr = restartSpannableString.getSpans(0, restartSpannableString.length(), UnderlineSpan.class);

        for (int i = 0; i < underlineSpanArr.length; i++) {

            // make the first underlined segment clickable
            UnderlineSpan underlineSpan = underlineSpanArr[i];
            int spanStart = restartSpannableString.getSpanStart(underlineSpan);
            int spanEnd = restartSpannableString.getSpanEnd(underlineSpan);
            // Only the first underlined segment becomes clickable; any later underlines stay
            // plain.
            if (i == 0) {
                restartSpannableString.setSpan(countdownClickableSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        timerInfoText.setText(restartSpannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        timerInfoText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();

        final String tag = "onResume";
        Logger.info(TAG, tag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final String tag = "onDestroy";
        Logger.info(TAG, tag);
        ToastHelper.dismiss();
        // Cancelling the timer stops its ticks from updating views after destroy.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (otpVerificationDialog != null) {
            otpVerificationDialog.dismiss();
        }

        // The receiver may never have been registered, for example on the HTTP path, and
        // unregisterReceiver throws in that case, so the exception is caught and ignored.
        if (CallHistoryCallback.hasReadPermission(this)) {
            try {
                unregisterReceiver(validationSmsReceiver);
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    protected boolean isLoadContactsAllowed() {

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result so permissionManager can run the callbacks given in requestOtp and
        // setupForDefaultLocale.
        permissionManager.handleResult(requestCode, permissions, grantResults);
    }

    private boolean checkSysabex3G() {

        // Decides between the HTTP check and the SMS code in tryHttpVerification.
        return CarrierHelper.isSysabex3G(this);
    }

    private String getDefaultCountryPhoneCode() {
        return "90";
    }

    private void setupForDefaultLocale(final int index) {
        // If selection throws, the helper runs again only after permissionManager reports a grant;
        // on denial the earlier values stay.
        try {
            setupForDefaultLocaleHelper(index);
        } catch (Exception e) {
            // fallback
            permissionManager.requestPermissionWithFallback(new PermissionCallback() {
                @Override
                public void onRationale() {

                }

                @Override
                public void onGranted() {
                    setupForDefaultLocaleHelper(index);

                }

                @Override
                public void onDenied() {

                }
            });

        }
    }

    private void setupForDefaultLocaleHelper(final int index) {
        // An index of -1 selects the "TR" entry instead.
        if (index != -1) {
            selectCountryWithIndex(index);
        } else {
            // TR
            selectCountryWithIndex(getIndexOfStringInArray(countryTextCodes, "TR"));
        }
    }

    /**
     * A linear scan returns the first exact match. With no match it returns the index of "TR" in
     * countryTextCodes, whatever array was passed; for example, a code absent from the list
     * resolves to the "TR" entry.
     */
    public int getIndexOfStringInArray(String[] arr, String item) {
        int idx = 0;
        for (String code : arr) {
            if (code.equals(item)) {
                return idx;
            }
            idx++;
        }
        // TR
        return getIndexOfStringInArray(countryTextCodes, "TR");
    }

    public void selectCountryWithIndex(int index) {
        // Both fields are read at the same index so the text code and the dial number stay paired;
        // an index outside the arrays throws.
        currentCountryPhoneCode = countryNums[index];
        currentCountryTextCode = countryTextCodes[index];
    }

    @Override
    public void onRegisterPlainOtpResponse(final SendOtpAuthCodeResponseBean response) {
        final String tag = "tryPlainHttpRegistration=>";
        toggleGenericProgress(false);

        // A null response, a missing number or a different number all fall back to the SMS code.
        // The match ignores case, and unlike handleVerifyOtpOnSuccess it does not set the verified
        // flag or save the checkbox.
        if (response == null) {
            Logger.info(TAG, tag + "failed, resp null");
            requestOtp();
            return;
        }
        if (response.msisdn != null) {
            Logger.info(TAG, tag + "msisdn: " + response.msisdn);

            if (!response.msisdn.equalsIgnoreCase(msisdn)) {
                Logger.info(TAG, tag + "msisdn is different");
                requestOtp();
            } else {
                Logger.info(TAG, tag + "msisdn validated");
                if (!TextUtils.isEmpty(msisdnToCall)) {
                    CallManager.getInstance().startCall(mContext, msisdnToCall, doNotFormat);
                } else {
                    // request intent from call handling activities
                    setResult(RESULT_FIRST_USER);
                }
                Logger.info(TAG, "HttpVerificationTask=>onPostExecute, finish");
                finish();
            }
        } else {
            requestOtp();
        }
    }

    @Override
    public void onRegisterPlainOtpError(Throwable t) {
        // Any HTTP check error falls back to requesting the SMS code.
        toggleGenericProgress(false);
        requestOtp();
    }

    @Override
    public void onRegisterOtpResponse(final SendOtpAuthCodeResponseBean response) {
        Logger.info(TAG, "sendOtpRequest=>onSuccess, response: " + response.toString());
        // The code was sent, so the loader is hidden and the code dialog opens with its countdown.
        handleRequestOtpOnSuccess();
    }

    @Override
    public void onRegisterOtpError(final Throwable t) {
        final String tag = "sendOtpRequest=>onFailure, ";
        // A ProxyAuthenticationException gets the line-disconnected message and any other error
        // the invalid-number message; both end the activity, with no retry.
        setSendingOtpRequest(false);
        if (t instanceof ProxyAuthenticationException) {
            Logger.info(TAG, tag + "status: 407");
            Toast.makeText(mContext, R.string.your_line_is_disconnected_please_contract_your_operator,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, R.string.invalid_phone_number, Toast.LENGTH_SHORT).show();
        }
        Logger.info(TAG, "handleRequestOtpOnFailure=>finish");
        finish();
    }
}
