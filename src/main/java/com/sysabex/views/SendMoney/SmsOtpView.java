package com.sysabex.views.SendMoney;

import com.sysabex.entities.SendMoney.ResponseModel.SmsOtp.SmsOtpResponse;

/** Hears the answer of a transfer's SMS one-time code request (SmsOtpInteractor). */
public interface SmsOtpView {
    void onSmsOtpResponse(SmsOtpResponse response);

    void onSmsOtpError(Throwable error);
}
