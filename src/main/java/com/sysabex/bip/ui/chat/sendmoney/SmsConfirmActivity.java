/*
 * Confirmation-code screen. onCreate sets up injected dependencies, reads the transfer fields and
 * remaining time from the intent, wires the resend and confirm buttons, attaches itself to the SMS
 * confirm and OTP interactors, fills in the description, and starts a countdown. startCountDown
 * shows the timer and hides the resend button. A resend reply with result code 0 restarts the
 * countdown with the new expiry value. Only one timer runs at a time: the old one is cancelled
 * before a new one starts, and onDestroy cancels whatever is left.
 */
package com.sysabex.bip.ui.chat.sendmoney;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galrator.customviews.SmsCountDownTimer;
import com.sysabex.bip.R;
import com.sysabex.bip.data.DataManager;
import com.sysabex.bip.di.AppComponentImpl;
import com.sysabex.bip.di.AppModuleFactory;
import common.Logger;
import com.sysabex.bip.theme.util.SpanTextBuilder;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.biputil.ViewUtils;
import unnamed.ConfigManager;
import com.sysabex.entities.SendMoney.ResponseModel.SmsOtp.SmsOtpResponse;
import com.sysabex.interactors.jid.JidConstants;
import com.sysabex.presenter.SendMoneyPresenter;
import com.sysabex.views.SendMoney.SmsConfirmView;
import com.sysabex.views.SendMoney.SmsOtpView;

/**
 * SMS confirmation page.
 * The first sms otp is requested by SendMoneyActivity before this page is opened.
 */
public class SmsConfirmActivity extends BaseFragmentToolbarActivity implements SmsConfirmView, SmsOtpView {

    /**
     * Used when REMAINING_TIME_TAG is missing, which makes the first countdown start at 0
     * milliseconds.
     */
    public static final int DEFAULT_VALUE = 0;

    public EditText smsCodeField;
    public TextView remainingTimeView;
    public Button sendAgainButton;
    public Button confirmButton;
    public TextView descriptionText;

    /**
     * Passed to startCountDown as milliseconds. It is updated from each successful resend reply,
     * but the intent value is not.
     */
    public int remainingTimeMillis = DEFAULT_VALUE;
    /**
     * The single active timer. Keeping this reference lets startCountDown and onDestroy cancel it.
     */
    public CountDownTimer countDownTimer;

    public String senderMsisdn, receiverMsisdn;
    public String txnId;
    public String tckn;

    public SendMoneyPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // members injection from the application component
        AppComponentImpl component = (AppComponentImpl) getAppComponent();
        moduleDependency = AppModuleFactory.provide(component.appModule);
        lazyEventBus = dagger.internal.DoubleCheck.lazy(component.eventBusProvider);
        lazyPreferences = dagger.internal.DoubleCheck.lazy(component.preferencesProvider);
        lazyConnectionManager = dagger.internal.DoubleCheck.lazy(component.connectionManagerProvider);
        lazyNotificationHelper = dagger.internal.DoubleCheck.lazy(component.notificationHelperProvider);
        lazyAnalytics = dagger.internal.DoubleCheck.lazy(component.analyticsProvider);
        lazyPermissionHelper = dagger.internal.DoubleCheck.lazy(component.permissionHelperProvider);
        dataManager = (DataManager) component.dataManagerProvider.get();
        lazyDialogHelper = dagger.internal.DoubleCheck.lazy(component.dialogHelperProvider);
        configManager = (ConfigManager) component.configManagerProvider.get();
        lazyNetworkMonitor = dagger.internal.DoubleCheck.lazy(component.networkMonitorProvider);
        lazyUserRepository = dagger.internal.DoubleCheck.lazy(component.userRepositoryProvider);
        lazyCallManager = dagger.internal.DoubleCheck.lazy(component.callManagerProvider);
        lazyMediaManager = dagger.internal.DoubleCheck.lazy(component.mediaManagerProvider);
        sessionManager = component.sessionManager();
        lazyLocaleManager = dagger.internal.DoubleCheck.lazy(component.localeManagerProvider);
        lazyRemoteConfig = dagger.internal.DoubleCheck.lazy(component.remoteConfigProvider);
        lazyScheduler = dagger.internal.DoubleCheck.lazy(component.schedulerProvider);
        lazyXmppConnection = dagger.internal.DoubleCheck.lazy(component.xmppConnectionProvider);
        lazyDeeplinkHandler = dagger.internal.DoubleCheck.lazy(component.deeplinkHandlerProvider);
        lazyJidHelper = dagger.internal.DoubleCheck.lazy(JidConstants.INSTANCE);
        presenter = component.sendMoneyPresenter();

        // Dependencies and presenter are assigned before this call, so they are already set while
        // the base class's onCreate runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_confirm);

        setToolbarTitle(R.string.payment_confirmation_code);

        String amount;
        String currency;

        txnId = getIntent().getStringExtra("TXN_ID");
        senderMsisdn = getIntent().getStringExtra("SENDER_MSISDN");
        receiverMsisdn = getIntent().getStringExtra("RECEIVER_MSISDN");
        tckn = getIntent().getStringExtra("TCKN_TAG");
        remainingTimeMillis = getIntent().getIntExtra("REMAINING_TIME_TAG", DEFAULT_VALUE);
        amount = getIntent().getStringExtra("AMOUNT_TAG");
        currency = getIntent().getStringExtra("CURRENCY_TAG");

        smsCodeField = findViewById(R.id.smsArea);
        remainingTimeView = findViewById(R.id.remainingTime);
        sendAgainButton = findViewById(R.id.sendAgainButton);

        sendAgainButton.setOnClickListener(new SmsConfirmClickListener(this, 0));

        confirmButton = findViewById(R.id.confirmButton);
        descriptionText = findViewById(R.id.desc_text);

        confirmButton.setOnClickListener(new SmsConfirmClickListener(this, 1));

        // Attached before any resend, so OTP replies reach onSmsOtpResponse here and not in
        // SendMoneyActivity's handler.
        presenter.smsConfirmInteractor.attachView(this);
        presenter.smsOtpInteractor.attachView(this);

        // Amount and currency fill the two placeholders of the description string. Either may be
        // null if the sending screen omitted the extra.
        Object[] formatArgs = {amount, currency};
        SpanTextBuilder textBuilder = new SpanTextBuilder(0);
        textBuilder.append(getString(R.string.p2p_money_transfer_sms_desc_text, formatArgs));
        descriptionText.setText(textBuilder.build());

        // Runs on every creation, including recreation, always starting from the intent's
        // remaining time rather than any newer value received since.
        startCountDown(remainingTimeMillis);
    }

    /**
     * Cancelling first prevents two timers from updating the same views. Visibility is set before
     * starting, so the resend button stays hidden until the timer finishes.
     */
    public void startCountDown(long millisInFuture) {
        ViewUtils.setVisible(true, remainingTimeView);
        ViewUtils.setVisible(false, sendAgainButton);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new SmsCountDownTimer(this, millisInFuture, 3).start();
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops ticks from reaching views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSmsOtpResponse(SmsOtpResponse response) {
        // Replies that are null or lack an operation result are ignored. A code of 0 restarts the
        // timer from getVerifyExpireDate; any other code is shown as an error.
        if (response != null && response.getOperationResult() != null) {
            if (response.getOperationResult().getResultCode() == 0) {
                remainingTimeMillis = response.getVerifyExpireDate();
                startCountDown(remainingTimeMillis);
            } else {
                DialogUtils.showError(this, response.getOperationResult().getResultCode(), null);
            }
        }
    }

    @Override
    public void onSmsOtpError(Throwable error) {
        Logger.e("SmsConfirmActivity", "onSmsOtpError", error);
        // Every failure is logged, then shown with the same fixed code 999.
        DialogUtils.showError(this, 999, null);
    }
}
