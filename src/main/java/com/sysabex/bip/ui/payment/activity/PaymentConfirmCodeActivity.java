/*
 * Screen where the user enters a payment confirmation code, confirms it through the injected
 * presenter, and can ask for the code again. The presenter reports back through
 * onSendAuthCodeResponse and onConfirmAuthCodeResponse. A 90-second countdown is shown in
 * remaining_time and disables the confirm button when it runs out; a successful resend restarts
 * it. If SMS permission is held, a receiver built with a six-digit pattern fills in the code
 * field. After a confirmed code, the chosen option is sent as a chat poll and saved on the packet
 * row in the background, and the chat screen is brought to the front.
 */
package com.sysabex.bip.ui.payment.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.OneToOneChatActivity;
import com.sysabex.bip.ui.firststart.ValidationSmsReceiver;
import com.sysabex.entities.Payment.request.CompleteOrderRequest;
import com.sysabex.entities.Payment.request.ConfirmAuthCodeRequest;
import com.sysabex.entities.Payment.response.CompleteOrderResponse;
import com.sysabex.entities.Payment.response.ConfirmAuthCodeResponse;

import java.util.regex.Pattern;

import javax.inject.Inject;

import unnamed.ActivityLayout;
import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import unnamed.ChatServiceNotBoundException;
import org.androidannotations.annotations.Extra;
import common.Logger;
import unnamed.OnClick;
import unnamed.PacketUpdater;
import common.PaymentPresenter;
import unnamed.PaymentResponseListener;
import unnamed.PaymentView;
import com.sysabex.biputil.permission.PermissionManager;
import unnamed.TaskRunner;
import org.androidannotations.annotations.ViewById;

@ActivityLayout(R.layout.activity_payment_confirm_sms)
public class PaymentConfirmCodeActivity extends BasePaymentActivity implements PaymentResponseListener, PaymentView {


    @ViewById
    protected RelativeLayout headerNavigationBackButton, headerNavigationRightButton;
    @ViewById
    protected TextView headerNavigationTitle, right_button_action, remaining_time, send_again_btn;
    @ViewById
    protected EditText sms_code;
    @ViewById
    protected Button btn_confirm_code;

    @Inject
    public PaymentPresenter paymentPresenter;

    @Extra
    protected String orderId, packetId, jabberId, optionId, txnId, addressId, addressIdBill, cardId, emailAddress;

    private CountDownTimer countDownTimer;
    private PermissionManager permissionManager;
    /**
     * Passed to the SMS receiver so that only a run of exactly six digits is treated as a code.
     */
    private Pattern smsPattern = Pattern.compile("[0-9]{6}");

    /**
     * A received code is only written into the field. The user still has to press confirm to
     * submit it.
     */
    ValidationSmsReceiver validationSmsReceiver = new ValidationSmsReceiver(smsPattern) {
        @Override
        public void onSmsCodeReceived(String code) {
            Logger.debug(TAG, "Payment Code received:" + code);
            sms_code.setText(code);
        }
    };

    @AfterInject
    protected void init() {
        // @AfterInject runs before the views are bound, so paymentPresenter is already set when
        // initViews uses it.
        getApplicationComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // This repeats the permission check from initViews, so the receiver is unregistered only
        // in the case where it was registered. Unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        if (PermissionManager.hasSmsPermission(this)) {
            unregisterReceiver(validationSmsReceiver);
        }
    }

    @AfterViews
    protected void initViews() {

        headerNavigationTitle.setText(getString(R.string.payment_sms_confirmation));


        // Presenter initialization
        paymentPresenter.setResponseListener(this);
        paymentPresenter.setView(this);

        permissionManager = new PermissionManager(this);

        if (PermissionManager.hasSmsPermission(this)) {

            registerReceiver(validationSmsReceiver, validationSmsReceiver.getIntentFilter());
        }

        // 90,000 ms total with a tick every 1,000 ms. Each tick rewrites remaining_time through
        // onTick.
        initTimer(90 * 1000, 1000);
        countDownTimer.start();

        setEnableConfirmButton(true);
    }

    @OnClick(R.id.headerNavigationBackButton)
    void onNavigationBackPressed() {

        finish();
    }

    @OnClick(R.id.btn_confirm_code)
    void onConfirmClicked() {

        // The spinner stays up until a response callback hides it. onError only delegates to the
        // base class.
        showProgress();

        paymentPresenter.confirmAuthCode(new ConfirmAuthCodeRequest(sms_code.getText().toString(), orderId, txnId));

    }

    @OnClick(R.id.send_again_btn)
    void onResendClicked() {

        // Resending repeats the complete-order request with the stored extras. The
        // CompleteOrderResponse callback then restarts the countdown.
        CompleteOrderRequest completeOrderRequest = new CompleteOrderRequest(addressId, emailAddress, addressIdBill, cardId, orderId, txnId);

        showProgress();

        paymentPresenter.completeOrder(completeOrderRequest);

    }

    @Override
    public void onSendAuthCodeResponse(CompleteOrderResponse completeOrderResponse) {
        hideProgress();

        // Cancelling before start makes the countdown begin again from the full 90 s. Re-enabling
        // the button undoes the disable done by onFinish.
        if (countDownTimer == null) {

            initTimer(90 * 1000, 1000);

        } else {
            countDownTimer.cancel();
        }
        countDownTimer.start();
        setEnableConfirmButton(true);


    }

    @Override
    public void onConfirmAuthCodeResponse(ConfirmAuthCodeResponse confirmAuthCodeResponse) {
        hideProgress();

        // The poll and database update are started before navigating away.
        sendPaymentResult();

        Intent intent = new Intent(this, OneToOneChatActivity.class);
        // If the chat activity is already in the task, every activity above it is finished,
        // including this one. No extras are added to the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);

    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    private void initTimer(long time, long interval) {
        this.countDownTimer = new CountDownTimer(time, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: millisUntilFinished 75,400 gives totalSecond 75, minute 1, second 15,
                // and the text "01:15".
                int totalSecond = (int) (millisUntilFinished / 1000);
                int minute = totalSecond / 60;
                int second = totalSecond % 60;
                String text = String.format("%02d:%02d", minute, second);
                onRemainingTimeChanged(text);
            }

            @Override
            public void onFinish() {
                // When the time runs out the confirm button stays disabled until a resend
                // succeeds.
                onRemainingTimeChanged("--:--");
                setEnableConfirmButton(false);
            }
        };
    }

    private void setEnableConfirmButton(boolean enable) {
        this.btn_confirm_code.setEnabled(enable);
    }

    private void onRemainingTimeChanged(String text) {
        this.remaining_time.setText(text);
    }


    private void sendPaymentResult() {

        try {
            Logger.debug(TAG, "PollSending Payment:Attempt to send pollid: consent-payment opt: " + optionId);

            // The poll goes to jabberId with id "consent-payment" and the chosen optionId. If the
            // chat service is not bound, the failure is logged and the database update below still
            // runs.
            getChatService().sendPoll(jabberId, null, "consent-payment", optionId, 5, 4);

        } catch (ChatServiceNotBoundException e) {
            e.printStackTrace();
            Logger.exception(TAG, "PollSending:ChatServiceNotConnected", e);
        }

        // update db
        TaskRunner.execute(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return updatePacketOption(params);
            }

            // This runs off the main thread. It stores optionId in the extra_b column of the
            // packet row identified by packetId.
            protected Void updatePacketOption(Void... params) {
                ContentValues values = new ContentValues();
                values.put("extra_b", optionId);
                PacketUpdater.update(mContext, packetId, values);
                return null;
            }


        });

    }

}
